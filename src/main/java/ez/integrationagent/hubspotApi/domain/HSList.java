/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package ez.integrationagent.hubspotApi.domain;

public class HSList {
}
