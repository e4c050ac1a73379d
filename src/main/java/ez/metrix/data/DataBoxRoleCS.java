package ez.metrix.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The customer-success figures of the whole role: the sum of its teams' DataBoxTeamCS figures,
 * pushed with the role's name instead of a team name.
 */
@JsonIgnoreProperties({ "team_name" })
public class DataBoxRoleCS extends DataBoxTeamCS {

	private static final long serialVersionUID = 1L;

	private String role;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
