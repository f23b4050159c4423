/*
 * Supplies rows for a list of yearly cash-flow entries, each row showing a checkbox and twelve
 * text columns taken from one CashFlowListViewItems. The adapter keeps the caller's ArrayList and
 * hands the same list to ArrayAdapter, so getView reads whatever that list holds when a row is
 * drawn. A row's checkbox writes its state back into the item it is tagged with. The checked flags
 * therefore live in the item objects, not in the views, and a redrawn row shows the state stored
 * in its item.
 */
package brilerel.app.mpc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class CashFlowListAdapter extends ArrayAdapter<CashFlowListViewItems> {
	/**
	 * The same list object given to the ArrayAdapter superclass; getView indexes it directly by
	 * position.
	 */
	ArrayList<CashFlowListViewItems> items;
	Context context;
	/**
	 * Cleared whenever a row's checkbox is clicked; nothing in this class sets it to true.
	 */
	boolean selectAll = false;
	boolean isScrolled = false;
	public CashFlowListAdapter(Context context, int textViewResourceId, ArrayList<CashFlowListViewItems> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below can capture the item for this position.
		final CashFlowListViewItems item = items.get(position);
		// A new row is inflated every time; rows are not recycled
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View viewRow = inflater.inflate(R.layout.cashflowgriditems, null);
		// A fresh holder is built for each inflated row and stored as that row's tag.
		final ViewHolder holder = new ViewHolder();
		holder.chk1 = (CheckBox) viewRow.findViewById(R.id.chkbox);
		holder.txtYear = (TextView)viewRow.findViewById(R.id.lvText1);
		holder.txtAge = (TextView)viewRow.findViewById(R.id.lvText2);
		holder.txtNormalRC = (TextView)viewRow.findViewById(R.id.lvText3);
		holder.txtAccidentalRC = (TextView)viewRow.findViewById(R.id.lvText4);
		holder.txtAnnPremium = (TextView)viewRow.findViewById(R.id.lvText5);
		holder.txtTaxSaved = (TextView)viewRow.findViewById(R.id.lvText6);
		holder.txtNetPremium = (TextView)viewRow.findViewById(R.id.lvText7);
		holder.txtReturnsFromLIC = (TextView)viewRow.findViewById(R.id.lvText8);
		holder.txtNetInHand = (TextView)viewRow.findViewById(R.id.lvText9);
		holder.txtSurrenderValue = (TextView)viewRow.findViewById(R.id.lvText10);
		holder.txtNewLoan = (TextView)viewRow.findViewById(R.id.lvText11);
		holder.txtTotalLoan = (TextView)viewRow.findViewById(R.id.lvText12);
		
		// Reads the item from the checkbox tag rather than the captured variable; both are the
		// same object because the tag is set from item before any state change can reach this
		// listener.
		holder.chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CashFlowListViewItems taggedItem = (CashFlowListViewItems) holder.chk1.getTag();
				taggedItem.setChecked(buttonView.isChecked());
			}
		});
		// A click clears selectAll, so a manual toggle ends any select-all state, and it stores
		// the new checked state on the item.
		holder.chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAll = false;
				item.setChecked(((CheckBox) v).isChecked());
			}
		});
		viewRow.setTag(holder);
		// The tag must be set before setChecked on the next line: a new checkbox starts unchecked,
		// so an item stored as checked flips it and fires the listener above, which casts the tag
		// and would get null without it.
		holder.chk1.setTag(item);
		holder.chk1.setChecked(item.isChecked());
		
		// Reads back the holder stored just above; the setChecked here repeats the same value, so
		// it fires no further change.
		ViewHolder vholder = (ViewHolder) viewRow.getTag();		
		vholder.chk1.setChecked(item.checked);		
		// Each column shows the item's stored string as is; no formatting is done here.
		vholder.txtYear.setText(item.Year);
		vholder.txtAge.setText(item.Age);
		vholder.txtNormalRC.setText(item.NormalRC);
		vholder.txtAccidentalRC.setText(item.AccidentalRC);
		vholder.txtAnnPremium.setText(item.AnnPremium);
		vholder.txtTaxSaved.setText(item.TaxSaved);
		vholder.txtNetPremium.setText(item.NetPremium);
		vholder.txtReturnsFromLIC.setText(item.ReturnsFromLIC);
		vholder.txtNetInHand.setText(item.NetInHand);
		vholder.txtSurrenderValue.setText(item.SurrenderValue);
		vholder.txtNewLoan.setText(item.NewLoan);
		vholder.txtTotalLoan.setText(item.TotalLoan);
		return viewRow;
	}
	/**
	 * Holds the thirteen child views, one checkbox and twelve text views, looked up once per
	 * inflated row.
	 */
	class ViewHolder { 
		public CheckBox chk1; 
		public TextView txtYear ;
		public TextView txtAge ;
		public TextView txtNormalRC;
		public TextView txtAccidentalRC ;
		public TextView txtAnnPremium ;
		public TextView txtTaxSaved;
		public TextView txtNetPremium ;
		public TextView txtReturnsFromLIC ;
		public TextView txtNetInHand;
		public TextView txtSurrenderValue;
		public TextView txtNewLoan;
		public TextView txtTotalLoan ;
	}
}
