# raidcom get ldev -ldev_list defined: blocks of "KEY : value" lines, each from its "Serial#" line.
/^Serial#/ && row != "" { print row; row = "" }
{ row = row pair(" : ") }
END { if (row != "") print row }
