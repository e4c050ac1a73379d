package ez.metrix.entity.contract;

import ez.metrix.entity.CustomerFollower;

/**
 * A follower as the queries return it.
 */
public class CustomerFollowerContract extends CustomerFollower {

	private static final long serialVersionUID = 1L;
}
