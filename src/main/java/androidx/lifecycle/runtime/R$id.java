/*
 * Resource ID constant used to tag a view-tree lifecycle owner.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static final int view_tree_lifecycle_owner = 2131362699;
}
