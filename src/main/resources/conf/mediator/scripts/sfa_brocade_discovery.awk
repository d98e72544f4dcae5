# fabricshow: the switches of the fabric, one comma-separated Switch@<type>@<IP>@<name>@<WWN> each,
# from the lines "<n>: <switch id> <WWN> <Ethernet IP> <FC IP> [>]"<name>"".
$1 ~ /^[0-9]+:$/ && NF >= 6 {
	name = $NF; gsub(/[>"]/, "", name)
	peers = peers (peers == "" ? "" : ",") "Switch@Switch@" $4 "@" name "@" $3
}
END { print peers }
