/*
 * Serializable record of one promoted app: title and description string resource ids, icon file
 * name and package name.
 */
package app.market;

import java.io.Serializable;

public class AdItem implements Serializable {

	public int title;
	public int dec;
	public String icon;
	public String packageName;

	public AdItem(){

	}

	public AdItem(int title, int dec, String icon, String packageName) {
		this.title = title;
		this.dec = dec;
		this.icon = icon;
		this.packageName = packageName;
	}
}
