/*
 * Lists live broadcasts, one card per index across a set of parallel arrays such as name, room,
 * type, image and viewers, and opens a matching viewer screen when a card is tapped. Binding takes
 * the card's label, icon and equalizer from the broadcast type, and the avatar from either a
 * remote image or a gender placeholder. A tap routes on the same type string to one of five
 * subscriber activities and passes the row's room, name, image, ids, type and ratio as extras. A
 * string list is also kept for search through ItemFilter, which stores matches in filteredData and
 * triggers a rebind.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.squareup.picasso.Picasso;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class Boradcast_LiveListAdapter extends RecyclerView.Adapter<Boradcast_LiveListAdapter.MyViewHolder > implements Filterable             
{
	ApplicationController applicationController;
	private Context context;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
	private ArrayList<String> listItem ;
	CustomDialog progressBar;
	/**
	 * These arrays are indexed by row position. getItemCount uses client_id's length, so each
	 * array needs at least that many entries.
	 */
	String[] name,country,room_name,gender,image,client_id,type,viewers,broad_id,ratio_percentage;
	Context contexts;
	RelativeLayout card_layout;

	public Boradcast_LiveListAdapter(ArrayList<String> listItem,
									 String[] client_id,
									 String[] name,
									 String[] country,
									 String[] gender,
									 String[] image,
									 String[] room_name,
									 String[] type,
									 String[] viewers,
									 String[] ratio_percentage,
									 Context contexts,
									 String[] broad_id)
	{
		this.listItem = listItem;
		this.name=name;
		this.country=country;
		this.room_name=room_name;
		this.gender=gender;
		this.image=image;
		this.originalData = listItem;
		this.filteredData = listItem;
		this.client_id=client_id;
		this.type=type;
		this.contexts=contexts;
		this.viewers=viewers;
		this.broad_id=broad_id;
		this.ratio_percentage=ratio_percentage;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) 
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_broad_subscribe_list, parent, false);
		context = parent.getContext();
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder,final int position)
	{

		// An empty viewer count is shown as "0". Any other string is shown unchanged.
		String message = !"".equals(viewers[position]) ?  viewers[position] : "0";

		Log.e("type" , ""+type[position]);

		String roomName=room_name[position];
		// The last four characters of the room name are dropped for display, e.g. "lobbyroom"
		// becomes "lobby". A name shorter than four characters makes substring throw
		// StringIndexOutOfBoundsException. The click handler passes the full, untrimmed name as
		// room_id.
		String modifiedRoomName =
				roomName.substring(0, roomName.length() - 4);
		holder.name_txt.setText(modifiedRoomName);

		holder.status_txt.setText(message);

		// The type is compared ignoring case. Only "single" hides the type header and shows the
		// equalizer. "Audio" gets the audio icon. Every other value is labelled "Multiple",
		// including values that the click handler does not route.
		if(type[position].equalsIgnoreCase("single"))
		{
			holder.type_title.setVisibility(View.GONE);
			holder.type_txt.setText("Single");
			holder.type_img.setBackgroundResource(R.drawable.line_img);
			holder.type_img.setVisibility(View.GONE);
			holder.equalizer_view.setVisibility(View.VISIBLE);
		}else if (type[position].equalsIgnoreCase("Audio"))
		{
			holder.type_title.setVisibility(View.VISIBLE);
			holder.type_txt.setText("Audio");
			holder.type_img.setBackgroundResource(R.drawable.audio_list_img);
			holder.type_img.setVisibility(View.VISIBLE);
			holder.equalizer_view.setVisibility(View.GONE);
		}else
		{
			holder.type_title.setVisibility(View.VISIBLE);
			holder.type_img.setBackgroundResource(R.drawable.multiple_broad);
			holder.type_txt.setText("Multiple");
			holder.type_img.setVisibility(View.VISIBLE);
			holder.equalizer_view.setVisibility(View.GONE);
		}

		// Rows are recycled, so an empty image cancels any Picasso load still pending for this
		// ImageView and clears its drawable. Without that, a late image from an earlier row could
		// cover the placeholder. Only "female" (in any case) gets the girl placeholder; any other
		// gender gets the boy one.
		if (image[position].equalsIgnoreCase(""))
		{
			Picasso.with(context).cancelRequest(holder.profile_image);
			holder.profile_image.setImageDrawable(null);
			if (gender[position].equalsIgnoreCase("female"))
			{
				holder.profile_image.setBackgroundResource(R.drawable.girl);
			}else
			{
				holder.profile_image.setBackgroundResource(R.drawable.boy_three);
			}
		}else
		{
			// The image value is a file name appended to the server's image path, and Picasso
			// loads it into the view asynchronously.
			Picasso.with(context).load("https://app.example/images/"+image[position]).into(holder.profile_image);
		}


		// The first letter is uppercased and the rest lowercased, e.g. "aNNA" becomes "Anna". An
		// empty name makes substring(0,1) throw.
		final String capitalized_name = name[position].substring(0,1).toUpperCase() + name[position].substring(1).toLowerCase();
		holder.username_txt.setText(capitalized_name);

	} 
	
	@Override
	public int getItemCount() 
	{
		return client_id.length;
	}
	/******************* Create a holder Class to contain inflated xml file elements*****************/
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		LinearLayout type_title;
		TextView username_txt,
				name_txt,
				type_txt,
				status_txt;
		ImageView profile_image,
				type_img;
		EqualizerView equalizer_view;

		public MyViewHolder(final View itemView)
		{

			super(itemView);
			// progressBar and applicationController are adapter fields, so each holder created
			// replaces them. The dialog is created as non-cancelable.
			progressBar = new CustomDialog(itemView.getContext(), true);
			progressBar.setCancelable(false);
			applicationController=ApplicationController.getInstance();

			type_title = (LinearLayout)itemView.findViewById(R.id.type_title);
			username_txt = (TextView)itemView.findViewById(R.id.username_txt);
			name_txt = (TextView)itemView.findViewById(R.id.name_txt);
			type_txt = (TextView)itemView.findViewById(R.id.type_txt);
			status_txt = (TextView)itemView.findViewById(R.id.status_txt);
			profile_image = (ImageView)itemView.findViewById(R.id.profile_image);
			type_img = (ImageView)itemView.findViewById(R.id.type_img);
			equalizer_view = (EqualizerView)itemView.findViewById(R.id.equalizer_view);
			// The bar animation starts once per holder. Binding only switches the view between
			// visible and gone.
			equalizer_view.animateBars();

			// card_layout is also an adapter field that each holder overwrites. The id comparison
			// in onClick still matches for any row, because every row is inflated from the same
			// layout and shares this resource id.
			card_layout = (RelativeLayout)itemView.findViewById(R.id.card_layout);
			card_layout.setOnClickListener(this);

		}
		@Override
		public void onClick(View v)
		{
			final int some=v.getId();
			final int viewId= card_layout.getId();
			if (some==viewId)
			{
				// getAdapterPosition reads the holder's current position, so the extras follow the
				// row as it stands at tap time, not when it was bound. All five routed branches
				// send the same seven extras; only the target activity differs.
				if (type[getAdapterPosition()].equalsIgnoreCase("single"))
				{
					Intent intent=new Intent(contexts, Subscibe_new_screen.class);
					intent.putExtra("room_id", room_name[getAdapterPosition()]);
					intent.putExtra("name",name[getAdapterPosition()]);
					intent.putExtra("image",image[getAdapterPosition()]);
					intent.putExtra("friend_id",client_id[getAdapterPosition()]);
					intent.putExtra("type",type[getAdapterPosition()]);
					intent.putExtra("broad_id",broad_id[getAdapterPosition()]);
					intent.putExtra("ratio_percentage",ratio_percentage[getAdapterPosition()]);
					contexts.startActivity(intent);

				}
				else if (type[getAdapterPosition()].equalsIgnoreCase("multiple_four"))
				{
					Intent intent=new Intent(contexts, Subscribe_multi_four_activity.class);
					intent.putExtra("room_id", room_name[getAdapterPosition()]);
					intent.putExtra("name",name[getAdapterPosition()]);
					intent.putExtra("image",image[getAdapterPosition()]);
					intent.putExtra("friend_id",client_id[getAdapterPosition()]);
					intent.putExtra("type",type[getAdapterPosition()]);
					intent.putExtra("broad_id",broad_id[getAdapterPosition()]);
					intent.putExtra("ratio_percentage",ratio_percentage[getAdapterPosition()]);
					contexts.startActivity(intent);
				}
				else if (type[getAdapterPosition()].equalsIgnoreCase("multiple_six"))
				{
					Intent intent=new Intent(contexts, Subscribe_multi_six_activity.class);
					intent.putExtra("room_id", room_name[getAdapterPosition()]);
					intent.putExtra("name",name[getAdapterPosition()]);
					intent.putExtra("image",image[getAdapterPosition()]);
					intent.putExtra("friend_id",client_id[getAdapterPosition()]);
					intent.putExtra("type",type[getAdapterPosition()]);
					intent.putExtra("broad_id",broad_id[getAdapterPosition()]);
					intent.putExtra("ratio_percentage",ratio_percentage[getAdapterPosition()]);
					contexts.startActivity(intent);
				}
				else if (type[getAdapterPosition()].equalsIgnoreCase("multiple_nine"))
				{
					Intent intent=new Intent(contexts, Subscribe_multi_nine_activity.class);
					intent.putExtra("room_id", room_name[getAdapterPosition()]);
					intent.putExtra("name",name[getAdapterPosition()]);
					intent.putExtra("image",image[getAdapterPosition()]);
					intent.putExtra("friend_id",client_id[getAdapterPosition()]);
					intent.putExtra("type",type[getAdapterPosition()]);
					intent.putExtra("broad_id",broad_id[getAdapterPosition()]);
					intent.putExtra("ratio_percentage",ratio_percentage[getAdapterPosition()]);
					contexts.startActivity(intent);
				}else if (type[getAdapterPosition()].equalsIgnoreCase("Audio"))
				{
					Intent intent=new Intent(contexts, Audio_subscriber_activity.class);
					intent.putExtra("room_id", room_name[getAdapterPosition()]);
					intent.putExtra("name",name[getAdapterPosition()]);
					intent.putExtra("image",image[getAdapterPosition()]);
					intent.putExtra("friend_id",client_id[getAdapterPosition()]);
					intent.putExtra("type",type[getAdapterPosition()]);
					intent.putExtra("broad_id",broad_id[getAdapterPosition()]);
					intent.putExtra("ratio_percentage",ratio_percentage[getAdapterPosition()]);
					contexts.startActivity(intent);
				}else
				{
					// Reached for any type other than the five routed values, e.g. "multiple" with
					// no suffix.
					Toast.makeText(contexts, "Unable to create Room, Please try again later!", Toast.LENGTH_SHORT).show();
				}

			}else
			{
				// Reached only when the clicked view's id differs from card_layout's id.
				Toast.makeText(v.getContext(),"ROW PRESSED = " + String.valueOf(getAdapterPosition()),
						Toast.LENGTH_SHORT).show();
			}
		}
	} 
	
	/*****************Create Filter Class for searching the list*********************/
	@Override
	public Filter getFilter() {
		return mFilter;
	}
	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Lowercasing both sides makes the match case-insensitive, and an empty constraint
			// keeps all items. toString is called on the constraint, so it must be non-null.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			final List<String> list = originalData;

			int count = list.size();
			final ArrayList<String> nlist = new ArrayList<String>(count);

			String filterableString ;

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
			// Called on the UI thread after background filtering, which is why the swap and
			// notifyDataSetChanged happen here.
			filteredData = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}

	}
	
}
