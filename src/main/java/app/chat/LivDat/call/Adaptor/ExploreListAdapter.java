/*
 * Binds a RecyclerView of explore cards from parallel string arrays, with one extra leading row
 * for the current user's own card, built from stored preferences. A list row at adapter position p
 * reads index p-1 from every array, so the row count comes from friend_client_id and the other
 * arrays must be at least as long. Taps on a row go through the view holder: the chat icon opens
 * the chat screen, the avatar opens the profile screen, and the hi icon compares the stored coin
 * balance with the per-user charge. If the balance covers the charge, the hi icon plays a heart
 * animation and sends a local "custom-message-explore" broadcast; otherwise it shows a recharge
 * dialog. A case-insensitive text filter builds a new list from originalData, stores it in
 * filteredData and requests a full rebind.
 */
package app.chat.LivDat.call.Adaptor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExploreListAdapter extends RecyclerView.Adapter<ExploreListAdapter.MyViewHolder> implements Filterable {

    /**
     * Assigned from the parent in onCreateViewHolder just before each holder is built, because the
     * holder's listeners, broadcasts and the recharge dialog all use it.
     */
    private Context context;
    private ArrayList<String> listItem;
    /**
     * Every holder constructor reassigns these adapter-wide fields, so they hold whatever the most
     * recently created holder set.
     */
    CustomDialog progressBar;
    ApplicationController applicationController;
    /**
     * Each holder constructor overwrites this shared field, so the id comparison in onClick relies
     * on every inflated row using the same view id.
     */
    RelativeLayout card_layout;
    String feed_price;
    String period;

    /**
     * Parallel arrays indexed by list row, which is adapter position minus one; hi_image and
     * hi_charge supply the hi broadcast's image and its coin charge.
     */
    String[] hi_image;
    String[] hi_charge;

    String[] username;
    String[] status;
    String[] image;
    String[] friend_client_id;
    String client_id;
    String[] gifts;
    String[] country;
    String[] genderT;
    String[] is_block;
    String[] chat_visible;

    /**
     * Constructor-supplied Context used to start the chat and profile activities with
     * FLAG_ACTIVITY_NEW_TASK, kept separate from the inflation context.
     */
    Context contexts;
    boolean isInFeed;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Both start as the same listItem reference; the filter reads originalData and replaces
     * filteredData with a newly built list.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;

    /**
     * Stores references to the given arrays and list as they are; binding any row whose index
     * exceeds a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public ExploreListAdapter(ArrayList<String> listItem, String[] friend_client_id, String[] username, String[] gifts, String[] image,
                              String client_id, String[] status, Context contexts, String[] country, String[] genderT, String[] is_block,
                              String[] hi_image, String[] hi_charge, boolean isInFeed, String period, String feed_price, String[] chat_visible) {
        this.listItem = listItem;
        this.friend_client_id = friend_client_id;
        this.username = username;
        this.gifts = gifts;
        this.image = image;
        this.status = status;
        this.genderT = genderT;
        this.is_block = is_block;
        this.originalData = listItem;
        this.filteredData = listItem;
        this.client_id = client_id;
        this.hi_charge = hi_charge;
        this.hi_image = hi_image;
        this.country = country;
        this.contexts = contexts;
        this.isInFeed = isInFeed;
        this.chat_visible = chat_visible;
        this.period = period;
        this.feed_price = feed_price;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_explore_list, parent, false);
        // Captured before the holder is constructed, since the holder constructor's broadcast
        // listener and later dialogs read this field.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Position 0 shows the current user's own card; list entries are offset by one.
        if (position == 0) {
            // The own card hides the lower info section and shows view_layout, which holds
            // activate_btn; the stored gender picks the icon and placeholder, and the avatar URL
            // is read directly from the stored profile key.
            holder.below_layout.setVisibility(View.GONE);
            holder.view_layout.setVisibility(View.VISIBLE);
            Log.d("TAG", "onBindViewHolder: " + SharedPreferencesHelper.getKey(context, "KEY_profile"));
            // Any stored gender other than "female", ignoring case, takes the male branch.
            if (SharedPreferencesHelper.getKey(context, "KEY_gender").equalsIgnoreCase("female")) {
                holder.gender_img_icon.setBackgroundResource(R.drawable.female_pink);
                Picasso.with(context)
                        .load(SharedPreferencesHelper.getKey(context, "KEY_profile"))
                        .placeholder(R.drawable.girl)
                        .into(holder.profile_image);
            } else {
                holder.gender_img_icon.setBackgroundResource(R.drawable.male_blue);
                Picasso.with(context)
                        .load(SharedPreferencesHelper.getKey(context, "KEY_profile"))
                        .placeholder(R.drawable.boy_three)
                        .into(holder.profile_image);
            }
        } else {
            holder.below_layout.setVisibility(View.VISIBLE);
            holder.view_layout.setVisibility(View.GONE);
            // Row index is position minus one; for example, adapter position 3 reads username[2].
            Log.e("username", "" + username[position - 1]);
            String name = username[position - 1];
            // Names longer than nine characters are cut to their first nine plus "..", so
            // "Alexandria1" becomes "Alexandri..".
            if (name.length() > 9) {
                name = username[position - 1].substring(0, 9) + "..";
            }

            holder.name_txt.setText(name);
            holder.name_txt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // The chat icon appears only when chat_visible holds "true", ignoring case.
            if (chat_visible[position - 1].equalsIgnoreCase("true"))
                holder.chat_id.setVisibility(View.VISIBLE);
            else
                holder.chat_id.setVisibility(View.GONE);
            // Status "1" shows online, "2" shows busy, and any other value shows offline.
            if (status[position - 1].equalsIgnoreCase("1")) {
                holder.status_img.setBackgroundResource(R.drawable.online);
            } else if (status[position - 1].equalsIgnoreCase("2")) {
                holder.status_img.setBackgroundResource(R.drawable.busy);
            } else {
                holder.status_img.setBackgroundResource(R.drawable.offline);
            }
            // Clearing the image first keeps a recycled holder from showing the previous row's
            // avatar while Picasso loads the new one.
            holder.profile_image.setImageDrawable(null);
            String CountryString = country[position - 1];
            // Countries get the same nine-character cut as names.
            if (CountryString.length() > 9) {
                CountryString = country[position - 1].substring(0, 9) + "..";
            }
            holder.city_txt.setText(CountryString);
            if (genderT[position - 1].equalsIgnoreCase("female")) {
                holder.gender_img_icon.setBackgroundResource(R.drawable.female_pink);
                // The row's image file name is appended to a fixed base URL; gender only changes
                // the placeholder and icon.
                Picasso.with(context)
                        .load("https://app-host.example/images/" + image[position - 1])
                        .placeholder(R.drawable.girl)
                        .into(holder.profile_image);
            } else {
                holder.gender_img_icon.setBackgroundResource(R.drawable.male_blue);
                Picasso.with(context)
                        .load("https://app-host.example/images/" + image[position - 1])
                        .placeholder(R.drawable.boy_three)
                        .into(holder.profile_image);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the user's own card at position 0, so an empty friend list still gives
        // a count of 1.
        return friend_client_id.length + 1;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * A recharge prompt that cannot be cancelled by back; the cross dismisses it, and the recharge
     * button opens the coins screen through the adapter's stored context rather than the argument.
     */
    public void showDialogs(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);
        amount_txt.setText("/time");
        Button recharge_btn = (Button) dialog.findViewById(R.id.recharge_btn);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExploreListAdapter.this.context, Coins_screen_activity.class);
                ExploreListAdapter.this.context.startActivity(intent);
                dialog.cancel();
            }
        });
        // show() throws BadTokenException when the host window is no longer valid; the exception
        // is swallowed so the tap ends quietly instead of crashing.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows move or the data changes.
        return position;
    }

    /**
     * Scales the view up from zero around its centre while fading it in, using a one-second set;
     * the start listener makes the view visible and the end listener hides it again.
     */
    public void animateHeart(final TextView view) {
        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scale = (ScaleAnimation) this.prepareAnimation(scale);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation = (AlphaAnimation) this.prepareAnimation(animation);
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.addAnimation(animation);

        animationSet.addAnimation(scale);

        animationSet.setDuration(1000);

        // Keeps the final frame applied after the set finishes, until the end listener hides the
        // view.
        animationSet.setFillAfter(true);

        view.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation rightSwipe) {
            }

            public void onAnimationStart(Animation anim) {
                Log.e("yes its start", "#################");
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation leftSwipe) {

                Log.e("yes its stops", "#################");


                view.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Gives each part one repeat in REVERSE mode, so after playing forward it plays back toward
     * its starting values.
     */
    private Animation prepareAnimation(Animation animation) {
        animation.setRepeatCount(1);

        animation.setRepeatMode(Animation.REVERSE);

        return animation;
    }

    /**
     * Looks up the row views once and registers itself as the click listener for the card, chat
     * icon, hi icon and avatar; activate_btn instead sends a local "custom-explore_active"
     * broadcast for the host screen to handle.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView status_img;
        ImageView gender_img_icon;
        TextView status_txt;
        TextView name_txt;
        TextView city_txt;
        RelativeLayout view_layout;
        RelativeLayout below_layout;
        Button activate_btn;
        TextView hi_icon;
        TextView hi_animation;
        ImageView profile_image;


        ImageView chat_id;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each holder creates a non-cancelable CustomDialog and stores it in the adapter-wide
            // field.
            progressBar = new CustomDialog(itemView.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            hi_animation = (TextView) itemView.findViewById(R.id.hi_animation);
            below_layout = (RelativeLayout) itemView.findViewById(R.id.below_layout);
            view_layout = (RelativeLayout) itemView.findViewById(R.id.view_layout);
            activate_btn = (Button) itemView.findViewById(R.id.activate_btn);
            activate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("custom-explore_active");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
            status_img = (ImageView) itemView.findViewById(R.id.status_img);
            gender_img_icon = (ImageView) itemView.findViewById(R.id.gender_img_icon);
            status_txt = (TextView) itemView.findViewById(R.id.status_txt);
            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
            city_txt = (TextView) itemView.findViewById(R.id.city_txt);
            hi_icon = (TextView) itemView.findViewById(R.id.hi_icon);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            chat_id = (ImageView) itemView.findViewById(R.id.chat_id);
            card_layout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
            card_layout.setOnClickListener(this);
            chat_id.setOnClickListener(this);
            hi_icon.setOnClickListener(this);
            profile_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Converts the adapter position to an array index; for the own card this is -1, so
            // branches that read the arrays must not run at position 0.
            final int pos = getPosition() - 1;

            // Card taps are registered but perform no action.
            if (view.getId() == card_layout.getId()) {

            } else if (view.getId() == view_layout.getId()) {
                Log.e("yesy its here::::", username[pos]);
            } else if (view.getId() == chat_id.getId()) {
                // The chat screen receives the peer's name, image, id, gender, status and block
                // flag, all read from the same index.
                Intent i = new Intent(contexts, Chat.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("chatwith", username[pos]);
                i.putExtra("image", image[pos]);
                i.putExtra("friend_id", friend_client_id[pos]);
                i.putExtra("gender", genderT[pos]);
                i.putExtra("status", status[pos]);
                i.putExtra("is_block", is_block[pos]);
                contexts.startActivity(i);
            } else if (view.getId() == profile_image.getId()) {
                // Tapping the own card's avatar does nothing; any other avatar opens the profile
                // screen keyed by friend_client_id.
                if (getAdapterPosition() == 0) {

                } else {
                    Intent intent = new Intent(context, Show_profile_detials_screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("client_id", friend_client_id[pos]);
                    contexts.startActivity(intent);
                }
            } else if (view.getId() == hi_icon.getId()) {
                // The balance is parsed from the stored "KEY_coins" string, and a non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                Integer amt = Integer.valueOf(SharedPreferencesHelper.getKey(contexts, "KEY_coins"));
                Integer hiCharge;
                // Default charge of 1 when no charge is set for this user
                if (hi_charge[pos] != null && !hi_charge[pos].isEmpty()) {
                    hiCharge = Integer.valueOf(hi_charge[pos]);
                } else {
                    hiCharge = 1;
                }

                // Remaining balance after the charge: 10 coins with a charge of 3 leaves 7 and
                // proceeds, while 2 coins gives -1 and opens the recharge dialog.
                Integer fin_amt = amt - hiCharge;
                Log.e("value of charge", String.valueOf(hiCharge));

                if (fin_amt >= 0) {
                    hi_animation.setVisibility(View.VISIBLE);
                    animateHeart(hi_animation);
                    // The broadcast carries the charge and the computed remaining balance as
                    // strings; this adapter does not write the new coin count itself.
                    Intent intent = new Intent("custom-message-explore");
                    intent.putExtra("username", username[pos]);
                    intent.putExtra("image", "https://app-host.example/images/" + hi_image[pos]);
                    intent.putExtra("status", status[pos]);
                    intent.putExtra("amount", String.valueOf(hiCharge));
                    intent.putExtra("friend_client_id", friend_client_id[pos]);
                    intent.putExtra("amt", String.valueOf(fin_amt));
                    Log.e("yesy its here::::", username[pos]);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                } else {
                    showDialogs(context);
                }
            }
        }
    }

    /**
     * Keeps each entry whose lowercased text contains the lowercased constraint, preserving the
     * original order.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            final List<String> list = originalData;

            int count = list.size();
            // Sized to the full list, the largest result possible.
            final ArrayList<String> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread; it swaps in the new list and triggers a full
            // rebind.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }


}
