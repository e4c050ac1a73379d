package ez.integrationagent.hubspotApi.domain;

/**
 * The associations part of an {@link HSCall}. Has no fields or methods, so instances carry no data.
 */
public class Associations {
}
