/*
 * Holds a state's Long id and its name, both null until set, and the accessors read and write them
 * directly.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * A state (province).
 */
public class State implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long stateId;
	private String stateName;

	public Long getStateId() {
		return stateId;
	}

	public void setStateId(Long stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
