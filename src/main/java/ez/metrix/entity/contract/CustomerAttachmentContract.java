package ez.metrix.entity.contract;

import ez.metrix.entity.CustomerAttachment;

/**
 * A attachment as the queries return it.
 */
public class CustomerAttachmentContract extends CustomerAttachment {

	private static final long serialVersionUID = 1L;
}
