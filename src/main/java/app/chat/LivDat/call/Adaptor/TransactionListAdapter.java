/*
 * Shows a list of transactions in a RecyclerView. Each row reads the status, date and amount
 * arrays at the same position, and the row count comes from the status array. A Filterable
 * implementation matches a text constraint against the listItem strings without regard to case and
 * stores the matches in filteredData before notifying the adapter.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built from three parallel arrays supplied by the caller, which must be at least as long
 * as status.
 */
public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.MyViewHolder> implements Filterable {
	String[] status;
	String[] date;
	String[] amount;
	String client_id;
    private Context context;
	Context contexts;
	private ArrayList<String> listItem;
	CustomDialog progressBar;
	ApplicationController applicationController;

	private ItemFilter mFilter = new ItemFilter();

	/**
	 * Both lists refer to the list passed in until a filter run replaces filteredData with a new
	 * list.
	 */
	private List<String> originalData = null;
	private List<String> filteredData = null;
	LinearLayout layout;

	/**
	 * Holds the three text views of one row, and the row layout that receives its clicks.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView text_date, amount_txt;
		TextView status_txt;

		public MyViewHolder(View view) {
			super(view);
			// Each new holder creates a dialog and writes it, with the controller instance, into
			// the adapter's shared fields, so the last holder created wins.
			progressBar = new CustomDialog(view.getContext(), true);
			progressBar.setCancelable(false);

			applicationController = ApplicationController.getInstance();
			text_date = (TextView) view.findViewById(R.id.text_date);
			amount_txt = (TextView) view.findViewById(R.id.amount_txt);
			status_txt = (TextView) view.findViewById(R.id.status_txt);

			layout = (LinearLayout) view.findViewById(R.id.layout);
			layout.setOnClickListener(this);


		}

		@Override
		public void onClick(View view) {
			// Only the row layout has this listener, and the toast is shown only when the clicked
			// view's id differs from the layout's id.
			if (view.getId() != layout.getId()) {
				Toast.makeText(view.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
			}

		}
	}
	public TransactionListAdapter(ArrayList<String> listItem, String[] date, String[] amount, String[] status, Context contexts) {
		this.listItem = listItem;
		this.status = status;
		this.date = date;
		this.amount = amount;


		this.originalData = listItem;
		this.filteredData = listItem;
		this.client_id = client_id;
		this.contexts = contexts;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_transaction_list, parent, false);
		// Keeps the parent's context for later use by the adapter.
		context = parent.getContext();
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		Log.e("coin_image",  "" + status[position]);
		holder.status_txt.setText(status[position]);
		holder.text_date.setText(date[position]);
		// The amount is shown with a dollar prefix, so "5" appears as "$ 5".
		holder.amount_txt.setText("$ "+amount[position]);


	}

	@Override
	public int getItemCount() {
		// The count follows status alone, so date and amount need an entry at every index up to
		// status.length - 1.
		return status.length;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}
	/**
	 * Runs performFiltering off the main thread and publishResults on it, as the Android Filter
	 * class does.
	 */
	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Both the constraint and each item are lowercased, so "Pay" matches "PAYMENT".
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			// Filtering always starts from the original list, so a shorter constraint after a
			// longer one can match items again.
			List<String> list = originalData;

			int count = list.size();
			final ArrayList<String> nlist = new ArrayList<String>(count);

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
			// The new list replaces filteredData, and notifyDataSetChanged makes the RecyclerView
			// bind its rows again.
			filteredData = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}

	}
}
