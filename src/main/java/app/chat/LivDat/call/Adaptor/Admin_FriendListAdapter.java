/*
 * Shows admin messages in a list, one row per position in the parallel date and message arrays,
 * and renders each message body from HTML. The row count and every bound value come from those two
 * arrays by index. A separate string list is kept for search: getFilter returns one ItemFilter,
 * which matches that list case-insensitively, stores the matches in filteredData and asks the list
 * to rebind.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.HtmlImageGetter;

import java.util.ArrayList;
import java.util.List;

public class Admin_FriendListAdapter extends RecyclerView.Adapter<Admin_FriendListAdapter.MyViewHolder > implements Filterable
{
	ApplicationController applicationController;
	private Context context;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
	LinearLayout layout;
	private ArrayList<String> listItem ;
	String client_id;
	CustomDialog progressBar;
	Context contexts;
	String[] date,message;

	public Admin_FriendListAdapter(ArrayList<String> listItem,
								   String[] date, String[] message,
								   Context contexts)
	{
		this.listItem = listItem;
		// listItem, originalData and filteredData all point at the same list object the caller
		// passed in, not at copies.
		this.originalData = listItem;
		this.filteredData = listItem;
		this.contexts=contexts;
		this.date=date;
		this.message=message;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) 
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_admin_message_new, parent, false);
		context = parent.getContext();
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder,final int position)
	{

		Log.e("DES" , ""+date[position]);
		holder.message_time.setText(date[position]);

		// API 24 and later use the overload that takes flags, here compact mode. Older releases
		// only have the overload without flags. In both cases image tags are resolved through an
		// HtmlImageGetter tied to this row's TextView.
		if (Build.VERSION.SDK_INT >= 24) {
			holder.message_text.setText(Html.fromHtml(message[position],
					Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(contexts, holder.message_text), null));
		} else {
			holder.message_text.setText(Html.fromHtml(message[position],
					new HtmlImageGetter(contexts, holder.message_text), null));
		}
	} 
	
	@Override
	public int getItemCount() 
	{
		// The count comes from date, so message needs at least as many entries or binding a later
		// row throws ArrayIndexOutOfBoundsException.
		return date.length;
	}
	/******************* Create a holder Class to contain inflated xml file elements*****************/
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		TextView message_text,
				message_time;

		public MyViewHolder(View itemView) 
		{
			super(itemView);

			message_text = (TextView)itemView.findViewById(R.id.message_text);
			message_time = (TextView)itemView.findViewById(R.id.message_time);
			// layout is an adapter field, so each new holder replaces it with its own row's
			// send_layout.
			layout = (LinearLayout)itemView.findViewById(R.id.send_layout);
			layout.setOnClickListener(this);
		}
		@Override
		public void onClick(View v)
		{
			v.getId();
			layout.getId();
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

			// Both sides are lowercased, so matching ignores case. An empty constraint keeps every
			// item, because every string contains "". The constraint must not be null, since
			// toString is called on it.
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
			// Android's Filter runs performFiltering on a worker thread and this method on the UI
			// thread, so the list swap and notifyDataSetChanged belong here.
			filteredData = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}

	}
	
}
