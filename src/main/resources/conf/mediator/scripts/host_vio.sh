# Unix Command : ioscli
# One line of name:<value> columns for the ScriptParser; the Virtual I/O Server level comes from ioscli.
echo "name:<$(uname -n)> os_name:<$(uname -s)> os_version:<VIOS $(/usr/ios/cli/ioscli ioslevel)> kernel:<$(oslevel -s)> memory_kb:<$(lsattr -El sys0 -a realmem -F value)>"
