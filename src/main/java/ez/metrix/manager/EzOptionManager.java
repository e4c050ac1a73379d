/*
 * Returns the option list by delegating to the DAO bean named EzOptionDAO, taken from the
 * inherited context when the manager is created.
 */
package ez.metrix.manager;

import ez.metrix.dao.IEzOptionDAO;
import ez.metrix.entity.EzOption;

import java.util.List;

/**
 * Forwards calls to the "EzOptionDAO" bean.
 */
public class EzOptionManager implements IEzOptionManager {
	private IEzOptionDAO ezOptionDAO = (IEzOptionDAO) context.getBean("EzOptionDAO");

	@Override
	public List<EzOption> getListEzOption() {
		return ezOptionDAO.getListEzOption();
	}
}
