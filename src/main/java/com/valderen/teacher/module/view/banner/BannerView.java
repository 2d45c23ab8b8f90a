/*
 * An auto-advancing, looping banner carousel. BannerPagerAdapter supplies the pages and also
 * listens for page changes, so the carousel can wrap around and update its indicator dots. The
 * pager has two extra pages: page 0 repeats the last item and page size + 1 repeats the first.
 * When scrolling stops on one of these copies, the pager silently jumps to the matching real page.
 * A Handler message (what == 1) moves one page every 3000 ms while the pager is idle. Attaching to
 * the window restarts this loop and detaching cancels it. Clicks are reported with the BannerView
 * itself, and the handler reads getUrl or getID for the current item.
 */
package com.valderen.teacher.module.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valderen.teacher.R;
import com.valderen.teacher.module.home.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter constructor has already posted message 1. Removing pending messages first
        // keeps only one loop running after repeated attaches.
        adapter.mHandler.removeMessages(1);
        adapter.mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Stops the auto-advance; attaching the view again starts it anew.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adapter.mHandler.removeMessages(1);
    }

    /**
     * Holds the last list given to setNewsItem. The adapter copies the items into its own list.
     */
    @NonNull
    ArrayList<BannerModel> mScrollData;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_view, this);
        mViewPager = findViewById(R.id.vp);
        // The adapter is also the page-change listener, so wrap-around jumps and dot updates
        // follow every page change.
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(adapter);
        llIcons = findViewById(R.id.ll_icons);

        RelativeLayout rlIcons = findViewById(R.id.rl_icons);

        // spread viewpager to full screen width
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The height keeps a 343:150 ratio on the screen width minus two dp_15 margins. For
        // example, a 1080 px width with dp_15 of 45 px gives (1080 - 90) * 150 / 343 = 432 px.
        int height = (width - (int) (getResources().getDimension(R.dimen.dp_15) * 2)) * 150 / 343;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        FrameLayout.LayoutParams rlIconsParams = (FrameLayout.LayoutParams) rlIcons.getLayoutParams();
        params.height = height;
        params.width = width;
        rlIconsParams.height = height;
        rlIconsParams.width = width;
        mViewPager.setLayoutParams(params);
        rlIcons.setLayoutParams(rlIconsParams);
    }

    AdaptiveNavViewPager mViewPager;
    LinearLayout llIcons;
    /**
     * Field initializers run before the constructor body calls initViews, so the adapter exists
     * when it is attached to the pager. Its context field casts getContext() to AppCompatActivity,
     * so this view needs an activity of that type as its context.
     */
    BannerPagerAdapter adapter = new BannerPagerAdapter();

    public void setNewsItem(@NonNull ArrayList<BannerModel> newsScrollContents) {
        mScrollData = newsScrollContents;
        if (mScrollData.size() == 0) {
            mViewPager.setVisibility(GONE);
        } else {
            mViewPager.setVisibility(VISIBLE);
        }
        // One item cannot loop meaningfully, so swiping is only allowed with two or more items.
        // The auto-advance check in the handler also requires more than one item.
        if (mScrollData.size() > 1) {
            mViewPager.setSlidingEnable(true);
        } else {
            mViewPager.setSlidingEnable(false);
        }

        adapter.setItems(newsScrollContents);
        adapter.notifyDataSetChanged();
        // Page 1 is the first real item, because page 0 is the copy of the last. With an empty
        // list the count is 0 and the pager stays hidden.
        mViewPager.setCurrentItem(1, false);
    }

    @NonNull
    public String getUrl() {
        // getContent returns null when there are no items, so this method falls back to an empty
        // string rather than null.
        BannerModel content = adapter.getContent();
        if (content != null) {
            return content.getUrl();
        }
        return "";
    }

    @NonNull
    public String getID() {
        BannerModel content = adapter.getContent();
        if (content != null) {
            return content.getId();
        }
        return "";
    }

    /**
     * Receives the whole BannerView, not the page, so a click handler must ask getUrl or getID for
     * the current item.
     */
    private OnClickListener listener = null;

    public void setOnItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callers receive raw pager positions, including the copy pages 0 and size + 1, not item
     * indexes.
     */
    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private OnPageChangeListener onPageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Auto-sliding news feed view pagerAdapter
     */
    public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        // viewpager minimum scroll size
        private static final int MIN_SCROLL_SIZE = 1;

        /**
         * The last selected raw pager position, read by getContent. It starts at 0, which
         * toRealPosition maps to the last item.
         */
        private int position = 0;

        /**
         * Updated at the end of each state change. The handler only advances while this is idle,
         * so it never interrupts a user drag.
         */
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @NonNull
        private List<BannerModel> items = new ArrayList<>();
        @NonNull
        private List<ImageView> icons = new ArrayList<>();
        /**
         * Page views keyed by raw pager position. instantiateItem reuses an entry instead of
         * adding a second view for the same page.
         */
        @NonNull
        private SparseArray<BannerItemView> bufferedViews = new SparseArray<>();

        BannerPagerAdapter() {
            // Starts the auto-advance loop as soon as the adapter is built, before any view is
            // attached.
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE && items.size() > 1) {
                        // Moving past the last real page lands on the copy at size + 1.
                        // onPageScrollStateChanged then jumps back to page 1 once idle.
                        int pos = mViewPager.getCurrentItem() + 1;
                        mViewPager.setCurrentItem(pos, true);
                    }
                    // Re-posted even when nothing moved, so the loop keeps running (until the view
                    // leaves the window) and picks up items set later.
                    sendEmptyMessageDelayed(1, 3000);
                }
            }
        };

        /**
         * The activity is needed in setItems to read display density through its window manager.
         */
        private final AppCompatActivity context = (AppCompatActivity) BannerView.this.getContext();

        public void setItems(@NonNull List<BannerModel> items) {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float scale = dm.density;
            this.items.clear();
            this.items.addAll(items);
            this.icons.clear();
            llIcons.removeAllViews();
            // Indicator dots are only built for two or more items. For a single item, the dot loop
            // in onPageSelected finds no icons to update.
            if (this.items.size() > 1) {
                for (int i = 0; i < this.items.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    llIcons.addView(imageView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Dot size and margins are in dp. At density 2.0, each dot is 12 px square
                    // with 6 px on each side.
                    params.width = params.height = (int) (6f * scale);
                    int leftMargin = (int) (3f * scale);
                    params.setMargins(leftMargin, 0, leftMargin, 0);
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(i == 0 ? R.drawable.dot_pager_sel : R.drawable.dot_pager);
                    icons.add(imageView);
                }
            }
        }

        private BannerItemView newBannerImageView(final int position) {
            BannerItemView imageView = new BannerItemView(context);
            // The tag holds the raw pager position. isViewFromObject compares it with the Integer
            // key that instantiateItem returns.
            imageView.setTag(position);
            int realPosition = toRealPosition(position);
            // Type 1 selects one bundled drawable; any other type gets the second.
            if (items.get(realPosition).getType() == 1){
                imageView.getImageView().setImageResource(R.mipmap.home_banner_1);
            } else {
                imageView.getImageView().setImageResource(R.mipmap.home_banner_2);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(BannerView.this);
                    }
                }
            });
            return imageView;
        }

        // Maps a pager position to an item index; pages 0 and size + 1
        // repeat the last and the first item so the banner can loop.
        private int toRealPosition(int position) {
            // With 3 items, page 0 maps to 2, page 4 maps to 0, and page 2 maps to 1. An empty
            // list gives 0 for any position.
            int size = items.size();
            if (size < 1)
                return 0;
            if (position == 0)
                return size - 1;
            if (position == size + 1)
                return 0;
            if (position > 0 && position < size + 1)
                return position - 1;
            // Reached only for a negative position or one beyond size + 1.
            throw new RuntimeException("out of range: " + position + ", size " + size);
        }

        @Override
        public int getCount() {
            int size = this.items.size();
            // Two extra pages are added as soon as there is at least one item. So 3 items give 5
            // pages, 1 item gives 3 pages, and 0 items give 0 pages.
            return size >= MIN_SCROLL_SIZE ? size + 2 : size;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int realPosition) {
            BannerItemView imageView = bufferedViews.get(realPosition);
            if (imageView == null) {
                imageView = newBannerImageView(realPosition);
                bufferedViews.put(realPosition, imageView);
                container.addView(imageView);
            }
            // The returned key is the boxed position, which equals the tag set on the page view.
            return realPosition;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Object tag = view.getTag();
            if (tag == null) {
                // Every page view built here carries a tag, so a missing tag means a view this
                // adapter did not create.
                throw new RuntimeException("tag of view cant be null");
            }
            return tag.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is ignored; the page view is found by position in bufferedViews.
            BannerItemView imageView = bufferedViews.get(position);
            if (imageView == null) {
                return;
            }
            container.removeView(imageView);
            bufferedViews.remove(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int realPosition) {
            // The field keeps the raw pager position. The local variable shadows it with the item
            // index used to pick the selected dot.
            position = realPosition;
            int position = toRealPosition(realPosition);
            for (int i = 0; i < items.size(); i++) {
                int resId = i == position ? R.drawable.dot_pager_sel : R.drawable.dot_pager;
                if (i < icons.size()) {
                    icons.get(i).setImageResource(resId);
                }
            }
            if (onPageChangeListener != null) {
                // Listeners get the raw pager position, so a copy page reports 0 or size + 1.
                onPageChangeListener.onPageSelected(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currentItem = mViewPager.getCurrentItem();
                int size = items.size();
                if (size >= MIN_SCROLL_SIZE) {
                    // Landing on a copy jumps without animation to the real page that shows the
                    // same item. With 3 items, idle on page 0 goes to page 3, and idle on page 4
                    // goes to page 1.
                    if (currentItem == 0) {
                        mViewPager.setCurrentItem(size, false);
                    } else if (currentItem == size + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
            // Set after forwarding, so the handler sees the new state from its next message on.
            this.scrollState = state;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so new
            // items replace the old views.
            return POSITION_NONE;
        }

        @Nullable
        public BannerModel getContent() {
            int size = items.size();
            int realPosition = toRealPosition(position);
            // Guards the empty list, where toRealPosition returns 0 but there is no item 0 to
            // read.
            if (realPosition < 0 || realPosition >= size) {
                return null;
            }
            return items.get(realPosition);
        }
    }
}
