package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.LivDat.call.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with a single page. That page holds a horizontal two-row grid of gifts and a row
 * of indicator dots that follow the grid's scroll position.
 */
public class Gift_ViewPagerAdapter extends PagerAdapter {

    private List<String> mListData;            //mListData is ArrayList
    private List<String> mlistname;
    private Context mContext;
    private ImageView[] ivArrayDotsPager;
    LinearLayout llPagerDots;
    LinearLayout llPagerDotss;
    List<String> listgiftname;
    int val_count = 0;


    /**
     * Constructor (manual) to Initialize the lists and Context
     *
     * @param mContext     Context used to inflate the pages
     * @param mListData    List passed to the Recycler View Adapter
     * @param mlistname    List passed to the Recycler View Adapter
     * @param listgiftname List passed to the Recycler View Adapter
     * @param dots         Dots layout of the caller
     */


    public Gift_ViewPagerAdapter(Context mContext, List<String> mListData, List<String> mlistname, List<String> listgiftname, LinearLayout dots) {
        this.mContext = mContext;
        this.mListData = mListData;
        this.mlistname = mlistname;
        this.llPagerDotss = dots;
        this.listgiftname = listgiftname;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem added and returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }


    /**
     * Create the page for the given position. The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not
     * need to be a View, but can be some other container of the page.
     */

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_view_pager_items, container, false);

        RecyclerView rvGallery = (RecyclerView) itemView.findViewById(R.id.recycler);
        llPagerDots = (LinearLayout) itemView.findViewById(R.id.pager_dots);
        // The dots are built only once per adapter. Later pages reuse the array, so the dot views
        // are added only to the first page's dot layout.
        if (ivArrayDotsPager == null) {
            mListData.size();
            // This must run after llPagerDots is assigned above, because the dots are added to
            // that layout.
            setupPagerIndidcatorDots(7);


        }

        // Highlight the first dot before any scroll event arrives.
        ivArrayDotsPager[0].setImageResource(R.drawable.page_indicator_selected);
        rvGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast works because the layout manager set below is a GridLayoutManager,
                // which is a LinearLayoutManager subclass.
                final LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                final int lastVisible = layoutManager.findLastVisibleItemPosition();
                final int totalCount = layoutManager.getItemCount();
                // Clear every dot first so that at most one is highlighted after the range checks.
                // For example, a last visible item of 25 lights dot 1.
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
                }
                Log.e("value of lastVisible:::", String.valueOf(lastVisible));
                if (lastVisible >= 0 && lastVisible < 20) {
                    ivArrayDotsPager[0].setImageResource(R.drawable.page_indicator_selected);

                } else if (lastVisible >= 20 && lastVisible < 30) {
                    ivArrayDotsPager[1].setImageResource(R.drawable.page_indicator_selected);

                } else if (lastVisible >= 30 && lastVisible < 40) {
                    ivArrayDotsPager[2].setImageResource(R.drawable.page_indicator_selected);

                } else if (lastVisible >= 40 && lastVisible < 50) {
                    ivArrayDotsPager[3].setImageResource(R.drawable.page_indicator_selected);

                } else if (lastVisible >= 50 && lastVisible < 60) {
                    ivArrayDotsPager[4].setImageResource(R.drawable.page_indicator_selected);

                } else if (lastVisible >= 60 && lastVisible < 70) {
                    ivArrayDotsPager[5].setImageResource(R.drawable.page_indicator_selected);

                } else if (lastVisible >= 70) {
                    ivArrayDotsPager[ivArrayDotsPager.length - 1].setImageResource(R.drawable.page_indicator_selected);

                }

            }
        });

        // The lists must be ArrayList instances, or these casts throw ClassCastException.
        rvGallery.setAdapter(new ViewPagerRecyclerAdapter(mContext, (ArrayList<String>) mListData, (ArrayList<String>) mlistname, (ArrayList<String>) listgiftname));

        //2 = number of rows in the horizontal grid

        rvGallery.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.HORIZONTAL, false));

        // The adapter must add its own page to the container. destroyItem removes the same view.
        container.addView(itemView);
        return itemView;

    }

    /**
     * Builds the given number of unselected dots and appends them to llPagerDots. Each dot is
     * WRAP_CONTENT, and its side margins are 5 pixels, not dp.
     */
    private void setupPagerIndidcatorDots(int size) {
        this.ivArrayDotsPager = new ImageView[0];
        this.ivArrayDotsPager = new ImageView[size];
        Log.e("lenght:::", "of ivArrayDotsPager::::" + String.valueOf(ivArrayDotsPager.length));
        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(5, 0, 5, 0);

            ivArrayDotsPager[i].setLayoutParams(params);

            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1f);

                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            // Raises the dot row above its siblings, such as the grid, so the grid does not hide
            // it.
            llPagerDots.bringToFront();

        }
    }


    @Override
    public int getCount() {
        // There is always exactly one page. Horizontal movement happens inside its grid, and the
        // dots track that scroll rather than page changes.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself, matching what instantiateItem returns.
        return view == object;
    }


}
