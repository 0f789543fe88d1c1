/*
 * Holds a single static resource id, non-final, so any code can reassign it.
 */
package app.resources;

public abstract class ResourceIds {

    public static int resourceId = R.id.contentView;
}
