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

/**
 * Shows one cash-flow year per row, with a checkbox bound to that item's checked flag.
 */
public class CashFlowListAdapter extends ArrayAdapter<CashFlowListViewItems> {
	ArrayList<CashFlowListViewItems> planets;
	Context context;
	/**
	 * Cleared whenever a row checkbox is clicked by hand.
	 */
	boolean selectAll = false;
	boolean isScrolled = false;
	public CashFlowListAdapter(Context context, int textViewResourceId, ArrayList<CashFlowListViewItems> planets) {
		super(context, textViewResourceId, planets);
		this.context = context;
		this.planets = planets;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CashFlowListViewItems planet = planets.get(position);
		// A new row is inflated every time; rows are not recycled
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Inflated with a null parent, so layout params on the XML root are not applied to the
		// row.
		View viewRow = inflater.inflate(R.layout.cashflowgriditems, null);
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
		
		// Reads the item from the checkbox tag rather than the captured one. This listener also
		// fires when setChecked changes the state below.
		holder.chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CashFlowListViewItems planets = (CashFlowListViewItems) holder.chk1.getTag();
				planets.setChecked(buttonView.isChecked());
			}
		});
		// Writes the same checked flag as the change listener, through the captured item, and
		// drops select-all mode.
		holder.chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAll = false;
				planet.setChecked(((CheckBox) v).isChecked());
			}
		});
		viewRow.setTag(holder);
		// The tag must be set before setChecked. setChecked fires the change listener, which reads
		// the item from this tag.
		holder.chk1.setTag(planet);
		holder.chk1.setChecked(planet.isChecked());
		
		// This is the same holder just stored on the row.
		ViewHolder vholder = (ViewHolder) viewRow.getTag();		
		vholder.chk1.setChecked(planet.checked);		
		vholder.txtYear.setText(planet.Year);
		vholder.txtAge.setText(planet.Age);
		vholder.txtNormalRC.setText(planet.NormalRC);
		vholder.txtAccidentalRC.setText(planet.AccidentalRC);
		vholder.txtAnnPremium.setText(planet.AnnPremium);
		vholder.txtTaxSaved.setText(planet.TaxSaved);
		vholder.txtNetPremium.setText(planet.NetPremium);
		vholder.txtReturnsFromLIC.setText(planet.ReturnsFromLIC);
		vholder.txtNetInHand.setText(planet.NetInHand);
		vholder.txtSurrenderValue.setText(planet.SurrenderValue);
		vholder.txtNewLoan.setText(planet.NewLoan);
		vholder.txtTotalLoan.setText(planet.TotalLoan);
		return viewRow;
	}
	/**
	 * Holds the row's views. A new one is built for every row because rows are not reused.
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
