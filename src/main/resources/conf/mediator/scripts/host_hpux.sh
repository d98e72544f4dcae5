# Unix Command : machinfo
# One line of name:<value> columns for the ScriptParser; machinfo gives the memory in MB.
echo "name:<$(uname -n)> os_name:<$(uname -s)> os_version:<$(swlist -l bundle 2>/dev/null | awk '/HPUX11i/ { print $2; exit }')> kernel:<$(uname -r)> memory_kb:<$(machinfo | awk '/^ *Memory/ { print $2 * 1024; exit }')>"
