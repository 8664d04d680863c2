/*
 * Contract for a fragment that can be switched into and out of edit mode.
 */
package com.brinelio.sovi;

public interface EditableFragment {
    void setEditMode(boolean enabled);
}
