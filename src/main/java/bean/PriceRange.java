/*
 * Holds a low and a high price as plain strings; neither is parsed, and nothing checks that low is
 * not above high.
 */
package bean;

/**
 * A price filter range; the prices are sent as text.
 */
public class PriceRange {
	private String low_price;
	private String high_price;

	public String getLow_price() {
		return low_price;
	}

	public void setLow_price(String low_price) {
		this.low_price = low_price;
	}

	public String getHigh_price() {
		return high_price;
	}

	public void setHigh_price(String high_price) {
		this.high_price = high_price;
	}
}
