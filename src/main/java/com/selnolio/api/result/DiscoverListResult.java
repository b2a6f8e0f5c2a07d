/*
 * Holds recommendation entries and an unprocessed count in plain public fields with no
 * annotations, so any JSON mapping must go by these field names as written.
 */
package com.selnolio.api.result;

import java.util.List;

public class DiscoverListResult {
	public List<RecommendItem> recommendList;
	public int unprocessedCount;

	public static class RecommendItem {
		public String chanceId;
		public String chanceLevelName;
		public String chanceName;
		public String remark;
		public String leaseArea;
		public String leaseTimeName;
		public String storeTypeName;
		public String storageGoodsTypeName;
		public String storageGoodsDetails;
		public String credentialsName;
		public String fireLevelName;
		public String agreePriceName;
		public String linkmanPhone;
		public String linkmanName;
		public String customerName;
		public String customerPhone;
		public String district;
	}
}
