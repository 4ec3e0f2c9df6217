/*
 * Immutable page and offset pair; only the page number has a getter.
 */
package pager;

public final class PageKey {
    private final int page;
    private final int offset;

    public PageKey(int page, int offset) {
        this.page = page;
        this.offset = offset;
    }

    public final int getPage() {
        return page;
    }
}
