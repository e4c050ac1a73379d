-- Tables and views of the CRM database that the worker reads and writes.
-- Load with: mariadb ezlight < src/main/resources/schema.sql (it drops and re-creates them).

-- Options: one row per setting, read by EzOptionDAO into EzOptionData (README lists the keys).
drop table if exists tbl_ez_options;
create table tbl_ez_options (
	option_id bigint auto_increment primary key,
	option_key varchar(100) not null unique,
	option_value varchar(1000)
);
