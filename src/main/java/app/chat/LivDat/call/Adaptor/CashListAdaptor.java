/*
 * Lists cash-out options, and each row pairs a dollar amount with the gift amount it costs, taken
 * from parallel arrays by position. Tapping a row compares the saved diamond balance with that
 * row's gift amount. Only when the balance covers it does the tap open the payment gateway screen
 * with both amounts. A string list is also kept for search through ItemFilter, which stores
 * matches in filteredData and triggers a rebind.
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
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Coins.Cash_choose_gateway_scree;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class CashListAdaptor extends RecyclerView.Adapter<CashListAdaptor.MyViewHolder > implements Filterable              
{
	private Context context;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
	LinearLayout layout;
	private ArrayList<String> listItem ;
	/**
	 * lenght only sets the row count. cash_amount and gift_amount are read at the same positions
	 * and need at least as many entries.
	 */
	String[] cash_amount,diamond_id,gift_amount,lenght;
	private Context contexts;

	public CashListAdaptor(Context contexts,
						   ArrayList<String> listItem,
						   String[] cash_amount,
						   String[] gift_amount,
						   String[] lenght)
	{
		this.listItem = listItem;
		this.cash_amount=cash_amount;
		this.contexts=contexts;
		this.gift_amount=gift_amount;
		this.lenght=lenght;
		this.originalData = listItem;
		this.filteredData = listItem;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) 
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gift_to_cash_list, parent, false);
		// This parent context is the one later used to start the gateway activity.
		context = parent.getContext();
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder,final int position)
	{

		Log.e("DES" , ""+gift_amount[position]);
		// A cash_amount of "10" shows as "$10". The value is displayed as stored, with no number
		// formatting.
		holder.cash_txt.setText("$"+cash_amount[position]);
		holder.coin_txt.setText(gift_amount[position]);
	} 
	
	@Override
	public int getItemCount() 
	{
		return lenght.length;
	}
	/******************* Create a holder Class to contain inflated xml file elements*****************/
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		TextView cash_txt,coin_txt;
		ImageView profile_image,status_img;

		public MyViewHolder(View itemView) 
		{
			super(itemView);

			cash_txt = (TextView)itemView.findViewById(R.id.cash_txt);
			coin_txt = (TextView)itemView.findViewById(R.id.coin_txt);
			// layout is an adapter field that each holder overwrites. The id check in onClick
			// holds for any row, since all rows share this view's resource id.
			layout = (LinearLayout)itemView.findViewById(R.id.layout);
			layout.setOnClickListener(this);
		} 
		@Override
		public void onClick(View v)
		{
			int some=v.getId();
			int viewId=layout.getId();
			if (some==viewId)
			{
				// The saved balance and the row's gift amount must both parse as decimal integers,
				// or Integer.valueOf throws NumberFormatException. A balance of 500 against a gift
				// amount of 300 opens the gateway; a balance of 200 shows the low-balance toast.
				// Equal values pass, so 300 against 300 proceeds.
				int send_diamond=Integer.valueOf(SharedPreferencesHelper.getKey(context,"KEY_diamonds"));

				if (send_diamond>= Integer.valueOf(gift_amount[getAdapterPosition()]) )
				{
					Intent intent=new Intent(v.getContext(), Cash_choose_gateway_scree.class);
					intent.putExtra("cash_amount", cash_amount[getAdapterPosition()]);
					intent.putExtra("gift_amount", gift_amount[getAdapterPosition()]);
					context.startActivity(intent);

				}else
				{
					Toast.makeText(v.getContext(), "You dont have enough balance to convert into cash", Toast.LENGTH_SHORT).show();
				}


				// Logged whether or not the balance check passed.
				Log.e("valueo:video name::",cash_amount[getAdapterPosition()]);
			}
			else
			{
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

			// Matching ignores case on both sides. An empty constraint keeps every item, and a
			// null constraint is not accepted because toString is called on it.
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
			// Runs on the UI thread once filtering finishes, then asks the list to rebind.
			filteredData = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}

	}
	
}
