# Unix Command : prtconf
# One line of name:<value> columns for the ScriptParser; prtconf gives the memory in MB.
echo "name:<$(uname -n)> os_name:<$(uname -s)> os_version:<$(head -1 /etc/release | sed 's/^ *//')> kernel:<$(uname -v)> memory_kb:<$(prtconf 2>/dev/null | awk '/^Memory size/ { print $3 * 1024 }')>"
