#!/bin/sh
# Stands in for the outside services' real TLS certificates: makes the stand-in server's
# self-signed certificate (stubs/server) for localhost and every host named in stubs/hosts,
# the PKCS12 keystore the server loads and a trust store holding only that certificate.
# Run from any directory; password "changeit".
set -e
cd "$(dirname "$0")"
rm -f standin.p12 truststore.p12
SAN="dns:localhost,dns:sns.ap-southeast-1.amazonaws.com,dns:hooks.slack.com,dns:cliq.zoho.com"
SAN="$SAN,dns:sdr.totango.com,dns:api.segment.io,dns:notify.bugsnag.com,dns:api.hubapi.com"
SAN="$SAN,dns:push.databox.com,dns:cdr.epacific.vn,ip:127.0.0.1"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
	-dname "CN=EzLightWorker stand-in" -ext "SAN=$SAN" \
	-storetype PKCS12 -keystore standin.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore standin.p12 -storepass changeit |
	keytool -importcert -noprompt -alias standin -storetype PKCS12 -keystore truststore.p12 -storepass changeit
