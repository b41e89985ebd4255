/*
 * Holds a ViewPager2, a RecyclerView and the PagerContent given to the constructor. Only
 * timeSource is exposed.
 */
package app;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerBinding {
    public final PagerContent timeSource;

    private final ViewPager2 viewPager;
    private final RecyclerView recyclerView;

    public ViewPagerBinding(
            ViewPager2 viewPager,
            PagerContent timeSource,
            RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.timeSource = timeSource;
        this.recyclerView = recyclerView;
    }
}
