-- The XMPP server of the push client: Debian's prosody on 127.0.0.1, started by prosody.sh beside
-- this file with PROSODY_DATA set to its data directory.
run_as_root = true
data_path = ENV_PROSODY_DATA
pidfile = ENV_PROSODY_DATA .. "/prosody.pid"
log = { info = ENV_PROSODY_DATA .. "/prosody.log" }
certificates = ENV_PROSODY_DATA

modules_enabled = { "saslauth"; "register"; "posix" }
modules_disabled = { "s2s" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
component_interfaces = { "127.0.0.1" }
component_ports = { 5347 }

-- In-band registration and plain logins without TLS, for this machine only.
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

VirtualHost "127.0.0.1"

-- The sender (PushSender.java) joins as this component.
Component "push.127.0.0.1"
	component_secret = "push"
