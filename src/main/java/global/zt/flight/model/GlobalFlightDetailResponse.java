/*
 * Wraps the detail of one flight product together with the searchCriteriaToken string, as a
 * serializable pair of plain accessors with no logic of its own.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalFlightDetailResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private GlobalFlightProductDetail productDetail;
	  private String searchCriteriaToken;

	public String getSearchCriteriaToken() {
		return searchCriteriaToken;
	}

	public void setSearchCriteriaToken(String searchCriteriaToken) {
		this.searchCriteriaToken = searchCriteriaToken;
	}

	public GlobalFlightProductDetail getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(GlobalFlightProductDetail productDetail) {
		this.productDetail = productDetail;
	}
	  
}
