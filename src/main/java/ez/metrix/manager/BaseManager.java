package ez.metrix.manager;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Holds one Spring context, loaded from beans.xml on the classpath when this interface is first
 * initialized.
 */
public interface BaseManager {
    ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

}
