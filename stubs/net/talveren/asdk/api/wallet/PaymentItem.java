// Stand-in for the sign-in, social and billing service: one item of a payment.
package net.talveren.asdk.api.wallet;

public class PaymentItem {

	private final String itemId;
	private final String itemName;
	private final double unitPrice;
	private final int quantity;
	private String imageUrl = null;
	private String description = null;

	public PaymentItem(String itemId, String itemName, double unitPrice, int quantity) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return itemId + " " + itemName + " x" + quantity + " at " + unitPrice + ", " + description + ", " + imageUrl;
	}
}
