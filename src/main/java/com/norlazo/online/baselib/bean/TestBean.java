package com.norlazo.online.baselib.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose payload sits in datas. A missing datas leaves it null, so check it before
 * chaining getDatas() calls.
 */
public class TestBean extends BaseBean {

	/**
	 * type : 1 否 int 限购类型（0：不限购，1：限购）
	 * title : string 否 string 限购相关标题
	 * authState : 1 是 int 认证状态(0审核中，1通过，2拒绝)
	 * name : string 否 string 真实姓名
	 * avatar : string 否  头像
	 * count : 1 否 int 可购买数量
	 * tagList : 否 object array 可购买类型标签
	 * datasItem
	 * code : string 否 string 购买身份类型标
	 * label : string 否 string 购买身份类型标签
	 * selected : true 否 boolean 选中标识true被选中
	 * goodsList : 否 object array 产品数据
	 * datasItem
	 * quantity : 1 否 int 数量
	 * costPrice : 0 否 double 成本价
	 * marketPrice : 0 否 double 市场价
	 * salePrice : 0 否 double 售价
	 * discountPrice : 0 否 double 折扣价
	 * totalPrice : 0 否 double 总金额
	 */

	private Info datas;

	public Info getDatas() {
		return datas;
	}

	public void setDatas(Info datas) {
		this.datas = datas;
	}

	/**
	 * Payload for purchase-limit details. Primitive fields read as 0 when the key is absent, so
	 * type 0 or authState 0 cannot be told apart from a missing value.
	 */
	public static class Info {
		private int type;
		private String title;
		/**
		 * The annotation fixes the JSON key, so renaming this field keeps reading "authState".
		 */
		@SerializedName("authState")
		private int authState;
		private String name;
		private String avatar;
		private int count;

		/**
		 * Both lists stay null, not empty, when the key is absent, so guard before iterating.
		 */
		private List<Product> goodsList;
		private List<Item> tagList;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getAuthState() {
			return authState;
		}

		public void setAuthState(int authState) {
			this.authState = authState;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public List<Product> getGoodsList() {
			return goodsList;
		}

		public void setGoodsList(List<Product> goodsList) {
			this.goodsList = goodsList;
		}

		public List<Item> getTagList() {
			return tagList;
		}

		public void setTagList(List<Item> tagList) {
			this.tagList = tagList;
		}

		/**
		 * Purchase identity tag. selected stays false unless the payload sets it true.
		 */
		public static class Item {
			//购买身份类型标识
			private String code;
			//购买身份类型名称
			private String label;
			//选中标识
			private boolean selected;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public boolean isSelected() {
				return selected;
			}

			public void setSelected(boolean selected) {
				this.selected = selected;
			}
		}

		/**
		 * One product line. price, spec, unit, brand, origin and imageUrl are not in the table
		 * above Info. Prices are doubles, so 0.1 + 0.2 gives 0.30000000000000004, and summed
		 * totals need rounding before display.
		 */
		public static class Product {
			//数量
			private int quantity;

			private double price;

			//规格
			private String spec;

			//单位
			private String unit;

			//品牌
			private String brand;

			//产地
			private String origin;

			private String imageUrl;

			//成本价
			private double costPrice;
			//市场价
			private double marketPrice;
			//销售价
			private double salePrice;
			//折扣价
			private double discountPrice;
			//总金额
			private double totalPrice;

			public int getQuantity() {
				return quantity;
			}

			public void setQuantity(int quantity) {
				this.quantity = quantity;
			}

			public double getPrice() {
				return price;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			public String getSpec() {
				return spec;
			}

			public void setSpec(String spec) {
				this.spec = spec;
			}

			public String getUnit() {
				return unit;
			}

			public void setUnit(String unit) {
				this.unit = unit;
			}

			public String getBrand() {
				return brand;
			}

			public void setBrand(String brand) {
				this.brand = brand;
			}

			public String getOrigin() {
				return origin;
			}

			public void setOrigin(String origin) {
				this.origin = origin;
			}

			public String getImageUrl() {
				return imageUrl;
			}

			public void setImageUrl(String imageUrl) {
				this.imageUrl = imageUrl;
			}

			public double getCostPrice() {
				return costPrice;
			}

			public void setCostPrice(double costPrice) {
				this.costPrice = costPrice;
			}

			public double getMarketPrice() {
				return marketPrice;
			}

			public void setMarketPrice(double marketPrice) {
				this.marketPrice = marketPrice;
			}

			public double getSalePrice() {
				return salePrice;
			}

			public void setSalePrice(double salePrice) {
				this.salePrice = salePrice;
			}

			public double getDiscountPrice() {
				return discountPrice;
			}

			public void setDiscountPrice(double discountPrice) {
				this.discountPrice = discountPrice;
			}

			public double getTotalPrice() {
				return totalPrice;
			}

			public void setTotalPrice(double totalPrice) {
				this.totalPrice = totalPrice;
			}
		}
	}

}
