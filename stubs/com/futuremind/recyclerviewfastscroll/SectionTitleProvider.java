// Stand-in for recyclerviewfastscroll (com.futuremind.recyclerfastscroll:fastscroll, not served): an adapter naming the section shown in the bubble.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
