package org.belrotro.mapsdk.internal.elements;

import com.carto.core.MapPosVector;
import com.carto.core.Variant;
import com.carto.projections.Projection;
import com.carto.vectorelements.VectorElement;

import java.util.UUID;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.exceptions.NullProjectionException;

/**
 * Base of the map's shapes and markers: an id, and the renderer element that draws it, made once
 * the element has a base projection.
 */
public abstract class MapElement {
    private final UUID mUuid = UUID.randomUUID();
    private Projection mBaseProjection;
    private VectorElement mRealElement;

    /**
     * @return the element's id; its text is the renderer element's "meta_id"
     */
    public UUID getUuid() {
        return mUuid;
    }

    /**
     * @param projection the map's base projection, in which the element is placed
     */
    public void setBaseProjection(Projection projection) {
        mBaseProjection = projection;
    }

    /**
     * @return the projection set by {@link #setBaseProjection(Projection)}, or null
     */
    protected Projection getBaseProjection() {
        return mBaseProjection;
    }

    /**
     * @return the renderer element, made on the first call
     * @throws NullProjectionException while no base projection is set
     */
    public VectorElement getRealElement() throws NullProjectionException {
        if (mBaseProjection == null) {
            throw new NullProjectionException();
        }
        if (mRealElement == null) {
            mRealElement = createRealElement(mBaseProjection);
            mRealElement.setMetaDataElement("meta_id", new Variant(mUuid.toString()));
        }
        return mRealElement;
    }

    /**
     * @return the renderer element made once, or null before that
     */
    protected VectorElement getCreatedElement() {
        return mRealElement;
    }

    /**
     * @param projection the base projection
     * @return a new renderer element for this element
     */
    protected abstract VectorElement createRealElement(Projection projection);

    /**
     * @return the positions of the points in the projection
     */
    protected static MapPosVector toMapPoses(Iterable<LatLng> points, Projection projection) {
        MapPosVector poses = new MapPosVector();
        for (LatLng point : points) {
            poses.add(projection.fromLatLong(point.getLatitude(), point.getLongitude()));
        }
        return poses;
    }
}
