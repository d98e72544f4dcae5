# Unix Command : uname
# One line of name:<value> columns for the ScriptParser.
. /etc/os-release 2>/dev/null
echo "name:<$(uname -n)> os_name:<$(uname -s)> os_version:<${PRETTY_NAME:-unknown}> kernel:<$(uname -r)> memory_kb:<$(awk '/^MemTotal:/ {print $2}' /proc/meminfo)>"
