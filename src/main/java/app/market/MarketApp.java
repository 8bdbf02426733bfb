/*
 * Serializable entry for the market list, filled field by field from the adx.json asset.
 */
package app.market;

import java.io.Serializable;

public class MarketApp implements Serializable {
	public String title;
	public String dec;
	public String packageName;
	public String icon;
	public float score;
	public int type;
}
