/*
 * Pages a ViewPager through remote images, one page per entry in IMAGES. Each image loads with a
 * placeholder chosen by the gender string. instantiateItem inflates a page, starts the image load,
 * adds the page to the container and returns the view itself as the page key. destroyItem removes
 * that same view.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.chat.LivDat.call.R;

import com.squareup.picasso.Picasso;

public class SlidingImage_Adapter extends PagerAdapter {


    private String[] IMAGES;
    private LayoutInflater inflater;
    String gender_str;
    private Context context;


    public SlidingImage_Adapter(Context context,String[] IMAGES, String gender){
        this.context = context;
        this.IMAGES=IMAGES;
        this.gender_str = gender;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);


        // "female" in any letter case picks the girl placeholder, and any other non-null value
        // falls back to the boy one.
        if(gender_str.equalsIgnoreCase("female")){

            // fit() holds the load until the ImageView is measured, and centerCrop then fills it.
            Picasso.with(context).load("https://media.example/images/"+IMAGES[position]).placeholder(R.drawable.girl).fit().centerCrop().into(imageView);

        }else{ Picasso.with(context).load("https://media.example/images/"+IMAGES[position]).placeholder(R.drawable.boy).fit().centerCrop().into(imageView);}





        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the page view itself, since that view is the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, which matches the empty restoreState.
        return null;
    }
}
