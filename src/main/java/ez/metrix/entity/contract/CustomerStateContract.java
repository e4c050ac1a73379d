package ez.metrix.entity.contract;

import ez.metrix.entity.CustomerState;

/**
 * A customer state as the queries return it.
 */
public class CustomerStateContract extends CustomerState {

	private static final long serialVersionUID = 1L;
}
