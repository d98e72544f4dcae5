# Unix Command : lsattr
# One line of name:<value> columns for the ScriptParser.
echo "name:<$(uname -n)> os_name:<$(uname -s)> os_version:<$(oslevel -s)> kernel:<$(uname -v).$(uname -r)> memory_kb:<$(lsattr -El sys0 -a realmem -F value)>"
