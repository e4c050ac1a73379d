/*
 * Declares the single option listing that EzOptionManager serves.
 */
package ez.metrix.manager;

import ez.metrix.entity.EzOption;

import java.util.List;

public interface IEzOptionManager extends BaseManager {

	List<EzOption> getListEzOption();
}
