/*
 * Stand-in for the l4digital fastscroll library, written for this project: only the
 * SectionIndexer interface an adapter of the app implements.
 */
package com.l4digital.fastscroll;

public class FastScroller {

    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
