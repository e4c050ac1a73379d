/*
 * Quartz job that loads option settings to get the SNS application ARNs, queries clients without
 * an endpoint for the fixed account, and registers each device token with SNS. Each endpoint ARN
 * returned is written back to the client row by device id. The manager fields are static and
 * reassigned on each run. A failure for one client is logged and the loop moves on, while a
 * failure during setup ends the run.
 */
package ez.metrix.run;

import com.amazonaws.auth.PropertiesCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.EzOptionData;
import ez.metrix.entity.Client;
import ez.metrix.entity.EzOption;
import ez.metrix.manager.ClientManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.IClientManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.utils.bugtrack.TrackError;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.string.StringUtils;

import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Scheduled job that creates SNS platform endpoints for clients that don't
 * have one yet.
 */
public class AutoCreateEndPoint extends BaseStatefulJob {
	private static IClientManager clientManager = null;
	private static IEzOptionManager ezOptionManager = null;

	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		autoCreateEndPoint();
	}

	private static void autoCreateEndPoint() {
		try {
			// The static fields are replaced on every run, so all instances of this job share
			// whichever managers were created last.
			clientManager = new ClientManager();
			ezOptionManager = new EzOptionManager();
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			// Fills the option holder whose Android and iOS ARN getters are read inside the loop.
			ezOptionData.convertListParam(listOption);
			Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;
			String deviceId = "";
			Long userId = -1L;
			List<Client> listClient = clientManager
					.getListClientNotHasEndPoint(accountId, deviceId, userId);
			if (listClient != null && listClient.size() > 0) {
				CommonUtil commonUtil = new CommonUtil();
				// One SNS client, with credentials from CommonUtil, is created only when at least
				// one client is returned, and is shut down after the loop.
				AmazonSNS snsClient = new AmazonSNSClient(
						new PropertiesCredentials(
								commonUtil.getCredentials()));
				for (Client client : listClient) {
					String token = client.getDeviceToken();
					// Clients with a null or empty token get no endpoint request.
					if (!StringUtils.isNull(token)) {
						try {
							CreatePlatformEndpointRequest cpeReq = null;
							// tokens longer than 70 chars are treated as Android, others as iOS
							if (token.length() > 70) {
								// Example: a 152-character token goes to the Android ARN, while a
								// 64- or 70-character token goes to the iOS ARN, since the test is
								// strictly greater than 70; both ARNs come from the development
								// option keys.
								cpeReq = new CreatePlatformEndpointRequest()
										.withPlatformApplicationArn(
												ezOptionData
														.getEzSnsDevelopmentAndroidKey())
										.withToken(token);
							} else {
								cpeReq = new CreatePlatformEndpointRequest()
										.withPlatformApplicationArn(
												ezOptionData
														.getEzSnsDevelopmentIosKey())
										.withToken(token);
							}
							// SNS platform applications are regional, so requests go to
							// ap-southeast-1 and the option ARNs have to belong to that region.
							snsClient.setRegion(Region
									.getRegion(Regions.AP_SOUTHEAST_1));
							CreatePlatformEndpointResult cpeRes = snsClient
									.createPlatformEndpoint(cpeReq);
							String endpointArn = cpeRes.getEndpointArn();
							// Stores the new endpoint ARN for this device.
							clientManager.updateClientEndPoint(accountId,
									client.getDeviceId(), endpointArn);
						} catch (Exception e) {
							TrackError.trackBug(e);
							e.printStackTrace();
						}
					}
				}
				snsClient.shutdown();
			}
		} catch (Exception e) {
			TrackError.trackBug(e);
			e.printStackTrace();
		}
	}
}
