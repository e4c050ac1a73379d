/*
 * Mutable holder for ten activity and deal figures, all starting at zero. Whole counts are kept as
 * long and the two deal values as double. Callers fill it through the setters and read it back
 * through the getters. No method derives one figure from another, so, for example, numOfWonDeal is
 * never checked against numOfDeal.
 */
package ez.metrix.data;

public class UserGroupData implements Comparable{
	private long numOfCallLog = 0;
	private long numOfTaskOverdue = 0;
	private long numOfCompletedEvent = 0;
	private long numOfIncompletedEvent = 0;
	private long numOfTask = 0;
	private long numOfEvent = 0;
	private long numOfWonDeal = 0;
	/**
	 * The two deal values are double, so a value set as 0.1 is stored as the nearest binary double
	 * rather than exactly.
	 */
	private double valueWonDeal = 0;
	private long numOfDeal = 0;
	private double valueDeal = 0;
	

	public UserGroupData(){
		this.numOfCallLog = 0;
		this.numOfTaskOverdue = 0;
		this.numOfCompletedEvent = 0;
		this.numOfIncompletedEvent = 0;
		this.numOfTask = 0;
		this.numOfEvent = 0;
		this.numOfWonDeal = 0;
		this.valueWonDeal = 0;
		this.numOfDeal = 0;
		this.valueDeal = 0;
	}
	
	public UserGroupData(Object[] objs){
	}
	
	public long getNumOfCallLog() {
		return numOfCallLog;
	}
	public void setNumOfCallLog(long numOfCallLog) {
		this.numOfCallLog = numOfCallLog;
	}

	public long getNumOfTaskOverdue() {
		return numOfTaskOverdue;
	}
	public void setNumOfTaskOverdue(long numOfTaskOverdue) {
		this.numOfTaskOverdue = numOfTaskOverdue;
	}

	public long getNumOfCompletedEvent() {
		return numOfCompletedEvent;
	}
	public void setNumOfCompletedEvent(long numOfCompletedEvent) {
		this.numOfCompletedEvent = numOfCompletedEvent;
	}

	public long getNumOfIncompletedEvent() {
		return numOfIncompletedEvent;
	}
	public void setNumOfIncompletedEvent(long numOfIncompletedEvent) {
		this.numOfIncompletedEvent = numOfIncompletedEvent;
	}

	public long getNumOfTask() {
		return numOfTask;
	}
	public void setNumOfTask(long numOfTask) {
		this.numOfTask = numOfTask;
	}

	public long getNumOfEvent() {
		return numOfEvent;
	}
	public void setNumOfEvent(long numOfEvent) {
		this.numOfEvent = numOfEvent;
	}

	public long getNumOfWonDeal() {
		return numOfWonDeal;
	}
	public void setNumOfWonDeal(long numOfWonDeal) {
		this.numOfWonDeal = numOfWonDeal;
	}

	public double getValueWonDeal() {
		return valueWonDeal;
	}
	public void setValueWonDeal(double valueWonDeal) {
		this.valueWonDeal = valueWonDeal;
	}

	public long getNumOfDeal() {
		return numOfDeal;
	}
	public void setNumOfDeal(long numOfDeal) {
		this.numOfDeal = numOfDeal;
	}

	public double getValueDeal() {
		return valueDeal;
	}
	public void setValueDeal(double valueDeal) {
		this.valueDeal = valueDeal;
	}
	
	// Every instance compares as equal
	public int compareTo(Object arg0) {
		// Collections.sort is stable, so sorting a list of these keeps the list's existing order.
		return 0;
	}

}
