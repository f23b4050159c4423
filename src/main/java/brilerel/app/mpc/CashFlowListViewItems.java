/*
 * Holds one row of the cash-flow list: twelve display strings and a checked flag that the
 * adapter's checkbox reads and writes.
 */
package brilerel.app.mpc;

public class CashFlowListViewItems {
	String Year, Age, NormalRC, AccidentalRC, AnnPremium, TaxSaved, NetPremium, ReturnsFromLIC,NetInHand, SurrenderValue, NewLoan, TotalLoan;
	/**
	 * Mutable so a row's checkbox can record its state here; the adapter reads it both through
	 * isChecked and directly as a field.
	 */
	boolean checked;
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
	public CashFlowListViewItems(boolean checked, String year, String age, String normalrc, String accidentalrc, 
			String annpremium, String taxsaved, String netpremium, String returnsfromlic, String netinhand, 
			String surrendervalue, String newloan, String totalloan ) 
	{
		this.checked = checked;
		this.Year = year;
		this.Age = age;
		this.NormalRC = normalrc;
		this.AccidentalRC = accidentalrc;
		this.AnnPremium = annpremium;
		this.TaxSaved = taxsaved;
		this.NetPremium = netpremium;
		this.ReturnsFromLIC = returnsfromlic;
		this.NetInHand = netinhand;
		this.SurrenderValue = surrendervalue;
		this.NewLoan = newloan;
		this.TotalLoan = totalloan;
	}
	public boolean isChecked() {
		return checked;
	}
}
