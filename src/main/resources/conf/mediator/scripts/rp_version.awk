# get_version ("Version: <version>"): one row for the appliance.
/Version:/ { print pair(":") }
