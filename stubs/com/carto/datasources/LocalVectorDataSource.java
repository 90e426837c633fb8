/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.datasources;

import com.carto.projections.Projection;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

/** Keeps the vector elements added to it. */
public class LocalVectorDataSource extends VectorDataSource {
    private final VectorElementVector elements = new VectorElementVector();

    public LocalVectorDataSource(Projection projection) {
        super(projection);
    }

    public void add(VectorElement element) {
        elements.add(element);
    }

    public boolean remove(VectorElement element) {
        return elements.remove(element);
    }

    public void clear() {
        elements.clear();
    }

    public VectorElementVector getAll() {
        VectorElementVector all = new VectorElementVector();
        all.addAll(elements);
        return all;
    }
}
