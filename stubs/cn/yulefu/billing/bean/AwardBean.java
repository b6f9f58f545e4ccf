/* Stand-in for the Yulefu SDK's free award: what the game gets (class and value) and the award's id. */
package cn.yulefu.billing.bean;

public class AwardBean {
	private final int awardId;
	private final String name;
	private final int awardClass;
	private final int awardValue;

	public AwardBean(int awardId, String name, int awardClass, int awardValue) {
		this.awardId = awardId;
		this.name = name;
		this.awardClass = awardClass;
		this.awardValue = awardValue;
	}

	public int getAwardId() {
		return awardId;
	}

	public String getName() {
		return name;
	}

	public int getAwardClass() {
		return awardClass;
	}

	public int getAwardValue() {
		return awardValue;
	}
}
