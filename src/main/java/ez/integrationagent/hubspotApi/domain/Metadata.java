package ez.integrationagent.hubspotApi.domain;

/**
 * The metadata part of an {@link HSCall}. Has no fields or methods, so instances carry no data.
 */
public class Metadata {
}
