// Stand-in for recyclerviewfastscroll (com.futuremind.recyclerfastscroll:fastscroll, not served).
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehavior {
    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
