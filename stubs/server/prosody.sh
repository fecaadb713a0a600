#!/bin/sh
# Starts the push client's XMPP server: Debian's prosody with prosody.cfg.lua beside this file
# (127.0.0.1, c2s port 5222, the sender's component port 5347), installing it when missing. Its
# data goes to a new temp dir, which this prints; stop it with: kill $(cat DIR/prosody.pid)
set -e
if ! command -v prosody >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq prosody >/dev/null
fi
PROSODY_DATA=$(mktemp -d)
export PROSODY_DATA
prosody --config "$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua" -D
echo "$PROSODY_DATA"
