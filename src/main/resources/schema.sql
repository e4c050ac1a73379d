-- Tables and views of the CRM database that the worker reads and writes.
-- Load with .ci/setup-db (it drops and re-creates them). Status codes: disp_status 1 shown, 9
-- dropped; use_status 0 trial, 1 in use (official), 2 suspended (expired).

drop view if exists view_crm_invoice_details, view_crm_customer_tasks, view_crm_customer_contacts,
	view_crm_customer_projects, view_crm_customer_locations, view_crm_customer;

-- Options: one row per setting, read by EzOptionDAO into EzOptionData (README lists the keys).
drop table if exists tbl_ez_options;
create table tbl_ez_options (
	option_id bigint auto_increment primary key,
	option_key varchar(100) not null unique,
	option_value text
);

drop table if exists tbl_ez_params;
create table tbl_ez_params (
	param_id bigint auto_increment primary key,
	param_name varchar(100),
	param_value text
);

drop table if exists tbl_accounts;
create table tbl_accounts (
	account_id bigint auto_increment primary key,
	account_no varchar(50),
	use_status varchar(2)
);

drop table if exists tbl_loyalty_programs;
create table tbl_loyalty_programs (
	loyalty_program_id bigint auto_increment primary key,
	account_id bigint,
	disp_status varchar(2)
);

-- Service packages that customers subscribe to (tbl_customers.subscriber_id).
drop table if exists tbl_services;
create table tbl_services (
	service_id bigint auto_increment primary key,
	service_name varchar(255)
);

-- Users of the CRM, their roles, groups, locations and call-center extensions.
drop table if exists tbl_users;
create table tbl_users (
	user_id bigint auto_increment primary key,
	user_type varchar(2),
	user_name varchar(100),
	user_full_name varchar(255),
	contact_phone varchar(50),
	email varchar(255),
	user_group_id bigint,
	disp_status varchar(2) default '1',
	calendar_color varchar(20),
	calendar_google_id varchar(255),
	calendar_google_color varchar(20),
	calendar_google_email varchar(255),
	chat_username varchar(100),
	location_id bigint,
	account_id bigint,
	account_no varchar(50)
);

drop table if exists tbl_user_role;
create table tbl_user_role (
	user_id bigint not null,
	role_id bigint not null,
	primary key (user_id, role_id)
);

drop table if exists tbl_user_groups;
create table tbl_user_groups (
	user_group_id bigint auto_increment primary key,
	parent_id bigint,
	level_depth int,
	tree_path varchar(255),
	group_name varchar(255),
	description text,
	disp_status varchar(2),
	is_default varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_user_group_quotas;
create table tbl_user_group_quotas (
	user_group_quota_id bigint auto_increment primary key,
	user_group_id bigint,
	num_of_book int default 0,
	account_id bigint
);

drop table if exists tbl_user_ccalls;
create table tbl_user_ccalls (
	user_ccall_id bigint auto_increment primary key,
	user_id bigint,
	ws_servers varchar(255),
	port varchar(10),
	user_extend varchar(20),
	server varchar(255),
	password_extend varchar(100),
	account_id bigint
);

drop table if exists tbl_locations;
create table tbl_locations (
	location_id bigint auto_increment primary key,
	location_name varchar(255),
	location_type bigint,
	description text,
	disp_status varchar(2),
	is_default varchar(2),
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_sale_zones;
create table tbl_sale_zones (
	sale_zone_id bigint auto_increment primary key,
	sale_zone_name varchar(255),
	country_ids varchar(255),
	zone_ids varchar(255),
	state_ids text,
	account_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_states;
create table tbl_states (
	state_id bigint auto_increment primary key,
	state_name varchar(255)
);

-- Mobile devices of the users and their SNS endpoints.
drop table if exists tbl_clients;
create table tbl_clients (
	client_id bigint auto_increment primary key,
	device_id varchar(255) not null,
	device_token varchar(500),
	device_end_point varchar(500),
	user_id bigint,
	disp_status varchar(2) default '1',
	account_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime,
	unique (account_id, device_id)
);

-- Customers. sql_status 2: a sales qualified lead; lead_status 3: a marketing qualified lead.
drop table if exists tbl_customers;
create table tbl_customers (
	customer_id bigint auto_increment primary key,
	customer_code varchar(50),
	customer_type varchar(2),
	channel_type varchar(10),
	customer_full_name varchar(255),
	company_name varchar(255),
	company_title varchar(255),
	company_time varchar(50),
	company_size varchar(50),
	partner_id bigint,
	industry_id bigint,
	industry_name varchar(255),
	customer_state_id bigint,
	customer_category_id bigint,
	contact_phone varchar(50),
	phone varchar(50),
	phone_ext1 varchar(50),
	phone_ext2 varchar(50),
	mobile varchar(50),
	email varchar(255),
	email_ext1 varchar(255),
	email_ext2 varchar(255),
	website varchar(255),
	is_lead varchar(2),
	country_id bigint,
	state_id bigint,
	district_id bigint,
	address varchar(500),
	description text,
	disp_status varchar(2) default '1',
	subscriber_id bigint,
	location_type bigint,
	register_date datetime,
	activate_date datetime,
	contract_date datetime,
	book_official_id bigint,
	official_date datetime,
	extend_date datetime,
	suspend_date datetime,
	notify_date datetime,
	expire_date datetime,
	expire_status varchar(2),
	quit_reason varchar(255),
	lock_date datetime,
	setup_id bigint,
	setup_status varchar(2),
	setup_date datetime,
	use_status varchar(2),
	need_status varchar(2),
	working_status varchar(2),
	success_status varchar(2),
	success_date datetime,
	customer_success_status varchar(2),
	customer_success_date datetime,
	customer_state_date datetime,
	hold_status varchar(2),
	total_location int default 0,
	active_location int default 0,
	migrate_status varchar(2),
	is_invite varchar(2),
	invite_status varchar(2),
	payment_period varchar(2),
	lead_status varchar(2),
	lead_score bigint,
	qualified_date datetime,
	last_update_score_date datetime,
	last_upgrade_date datetime,
	last_downgrade_date datetime,
	last_invite_date datetime,
	last_login_dttm datetime,
	is_promoter varchar(2),
	sdr_id bigint,
	sql_id bigint,
	sql_status varchar(2),
	sql_date datetime,
	utm_source varchar(255),
	utm_medium varchar(255),
	utm_content varchar(255),
	utm_campaign varchar(255),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

-- The locations (stores) of the customers, each with its own paid time.
drop table if exists tbl_customer_locations;
create table tbl_customer_locations (
	location_id bigint auto_increment primary key,
	customer_id bigint not null,
	location_name varchar(255),
	location_date datetime,
	location_status varchar(2),
	location_type bigint,
	location_account_id bigint,
	location_account_no varchar(50),
	location_last_login_dttm datetime,
	use_status varchar(2),
	current_expire_date datetime,
	last_extend_date datetime,
	expire_status varchar(2),
	suspend_date datetime,
	lock_date datetime,
	notify_date datetime,
	total_notify int default 0,
	is_default varchar(2),
	disp_status varchar(2) default '1'
);

-- Followers of customers and projects: is_default 1 is the sales follower, 2 the support.
drop table if exists tbl_customer_followers;
create table tbl_customer_followers (
	customer_follower_id bigint auto_increment primary key,
	customer_id bigint,
	customer_contact_id bigint,
	customer_project_id bigint,
	follower_id bigint,
	follower_user varchar(100),
	follower_name varchar(255),
	follower_group_id bigint,
	description text,
	disp_status varchar(2),
	is_default varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_customer_states;
create table tbl_customer_states (
	customer_state_id bigint auto_increment primary key,
	state_name varchar(255),
	description text,
	disp_status varchar(2),
	is_default varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_customer_contacts;
create table tbl_customer_contacts (
	customer_contact_id bigint auto_increment primary key,
	customer_id bigint,
	contact_name varchar(255),
	contact_title varchar(255),
	contact_phone varchar(50),
	contact_email varchar(255),
	birthday datetime,
	contact_state_id bigint,
	disp_status varchar(2) default '1',
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

-- Projects (deals). project_state_id: 0 lost, 1 won, 2 open.
drop table if exists tbl_customer_projects;
create table tbl_customer_projects (
	customer_project_id bigint auto_increment primary key,
	customer_id bigint,
	customer_contact_id bigint,
	project_type varchar(10),
	project_name varchar(255),
	project_value bigint,
	stage_id bigint,
	stage_date1 datetime,
	stage_date2 datetime,
	stage_date3 datetime,
	stage_date4 datetime,
	stage_date5 datetime,
	disp_status varchar(2),
	probability_percent bigint,
	project_state_id bigint,
	project_quit_reason_id bigint,
	won_date datetime,
	lost_date datetime,
	start_date datetime,
	end_date datetime,
	description text,
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_customer_project_statistics;
create table tbl_customer_project_statistics (
	customer_project_id bigint primary key,
	customer_id bigint,
	last_activity_dttm datetime,
	next_activity_dttm datetime,
	num_of_call bigint default 0,
	num_of_event bigint default 0,
	num_of_task bigint default 0,
	num_of_note bigint default 0,
	num_of_attachment bigint default 0,
	num_of_overdue bigint default 0,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime
);

drop table if exists tbl_customer_posts;
create table tbl_customer_posts (
	customer_post_id bigint auto_increment primary key,
	title text,
	description text,
	post_id bigint,
	post_user varchar(100),
	post_name varchar(255),
	customer_id bigint,
	contact_id bigint,
	customer_project_id bigint,
	disp_status varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime
);

-- Tasks: task_type 1 to-do, 2 event, 3 call log.
drop table if exists tbl_customer_tasks;
create table tbl_customer_tasks (
	task_id bigint auto_increment primary key,
	task_type varchar(2),
	task_name text,
	customer_id bigint,
	customer_code varchar(50),
	customer_full_name varchar(255),
	customer_phone varchar(50),
	customer_email varchar(255),
	customer_project_id bigint,
	place_name varchar(255),
	create_id bigint,
	create_user varchar(100),
	create_name varchar(255),
	contact_id bigint,
	contact_name varchar(255),
	contact_phone varchar(50),
	contact_email varchar(255),
	workflow_id bigint,
	due_date datetime,
	due_time time,
	due_time_end time,
	reminder_date datetime,
	reminder_repeat int,
	reminder_status varchar(2),
	assign_id bigint,
	assign_user varchar(100),
	assign_name varchar(255),
	assign_date datetime,
	approve_id bigint,
	approve_user varchar(100),
	approve_date datetime,
	complete_date datetime,
	task_priority int default 0,
	task_position bigint,
	description text,
	disp_status varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

-- Attachments; file_type 4 is the recording of a call, file_length in milliseconds.
drop table if exists tbl_customer_attachments;
create table tbl_customer_attachments (
	attachment_id bigint auto_increment primary key,
	attachment_name text,
	file_name text,
	file_type varchar(2),
	file_url text,
	file_length varchar(20),
	customer_id bigint,
	customer_code varchar(50),
	customer_full_name varchar(255),
	customer_email varchar(255),
	customer_phone varchar(50),
	task_id bigint,
	upload_id bigint,
	upload_user varchar(100),
	upload_name varchar(255),
	create_id bigint,
	create_user varchar(100),
	create_name varchar(255),
	assign_id bigint,
	assign_user varchar(100),
	assign_name varchar(255),
	disp_status varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

-- The newsfeed of each customer: one entry per post, task, event, contact or attachment.
drop table if exists tbl_customer_newsfeeds;
create table tbl_customer_newsfeeds (
	newsfeed_id bigint auto_increment primary key,
	newsfeed_type varchar(2),
	newsfeed_status varchar(2),
	customer_id bigint,
	customer_code varchar(50),
	customer_full_name varchar(255),
	customer_phone varchar(50),
	customer_email varchar(255),
	customer_project_id bigint,
	project_name varchar(255),
	follower_id bigint,
	follower_user varchar(100),
	follower_name varchar(255),
	support_name varchar(255),
	customer_post_id bigint,
	title text,
	post_description text,
	customer_task_id bigint,
	task_name text,
	task_priority int default 0,
	request_priority int default 0,
	task_description text,
	task_assign_id bigint,
	task_assign_user varchar(100),
	task_assign_name varchar(255),
	task_due_date datetime,
	task_due_time time,
	task_due_time_end time,
	customer_event_id bigint,
	event_name text,
	event_description text,
	event_assign_id bigint,
	event_assign_user varchar(100),
	event_assign_name varchar(255),
	event_due_date datetime,
	event_due_time time,
	event_due_time_end time,
	event_workflow_id bigint,
	customer_contact_id bigint,
	contact_name varchar(255),
	contact_title varchar(255),
	contact_phone varchar(50),
	contact_email varchar(255),
	customer_attachment_id bigint,
	attachment_name text,
	file_type varchar(2),
	file_name text,
	file_url text,
	file_length bigint,
	attachment_description text,
	create_id bigint,
	create_user varchar(100),
	create_name varchar(255),
	newsfeed_user_id bigint,
	newsfeed_user_name varchar(100),
	newsfeed_user_full_name varchar(255),
	like_user_id text,
	num_of_like bigint default 0,
	num_of_comment bigint default 0,
	disp_status varchar(2),
	account_id bigint,
	account_no varchar(50),
	location_id bigint,
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_customer_comments;
create table tbl_customer_comments (
	comment_id bigint auto_increment primary key,
	newsfeed_id bigint,
	comment_content text,
	comment_user_id bigint,
	comment_user_name varchar(100),
	comment_user_full_name varchar(255),
	disp_status varchar(2) default '1',
	account_id bigint,
	reg_dttm datetime
);

-- Invoices; invoice_type 1 a sale, 2 an extend (renewal). product_type 1 hardware, 3 and 4
-- software (product code S00 with a base quantity is the setup fee).
drop table if exists tbl_invoices;
create table tbl_invoices (
	invoice_id bigint auto_increment primary key,
	invoice_code varchar(50),
	invoice_type varchar(2),
	invoice_date datetime,
	invoice_user varchar(100),
	invoice_full_name varchar(255),
	invoice_reduction_percent decimal(18, 2),
	customer_id bigint,
	customer_code varchar(50),
	customer_name varchar(255),
	location_id bigint,
	disp_status varchar(2) default '1',
	account_id bigint
);

drop table if exists tbl_invoice_details;
create table tbl_invoice_details (
	invoice_detail_id bigint auto_increment primary key,
	invoice_id bigint not null,
	product_id bigint,
	product_code varchar(50),
	product_name varchar(255),
	product_type varchar(2),
	product_category_id bigint,
	category_name varchar(255),
	product_industry_id bigint,
	manufacture_id bigint,
	product_unit_id bigint,
	unit_name varchar(50),
	product_price decimal(18, 2),
	quantity decimal(18, 2),
	base_quantity decimal(18, 2),
	wholesale_price decimal(18, 2),
	price decimal(18, 2),
	wholesale_amount decimal(18, 2),
	product_amount decimal(18, 2),
	reduction_amount decimal(18, 2),
	amount decimal(18, 2),
	profit_amount decimal(18, 2),
	tax_amount decimal(18, 2),
	include_tax_amount decimal(18, 2)
);

drop table if exists tbl_sale_kpis;
create table tbl_sale_kpis (
	sale_kpi_id bigint auto_increment primary key,
	channel_type varchar(10),
	user_id bigint,
	user_name varchar(100),
	user_full_name varchar(255),
	user_group_id bigint,
	group_name varchar(255),
	num_of_register text,
	num_of_book text,
	num_of_expect text,
	num_of_call text,
	num_of_event text,
	num_of_new_sign text,
	num_of_new_sign_location text,
	num_of_contract_signed text,
	num_of_paying text,
	contract_time text,
	num_of_official text,
	conversion_rate text,
	book_rate text,
	num_of_follow text,
	num_of_working text,
	num_of_success text,
	success_time text,
	success_rate text,
	num_of_dishearted text,
	num_of_extend text,
	num_of_quit text,
	num_of_quit_conversion text,
	num_of_expire_conversion text,
	quit_rate text,
	follow_rate text,
	software_turnover text,
	renew_turnover text,
	hardware_turnover text,
	convert_turnover text,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_sale_kpi_news;
create table tbl_sale_kpi_news (
	sale_kpi_id bigint auto_increment primary key,
	date datetime,
	user_name varchar(100),
	data text,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

-- HubSpot synchronization.
drop table if exists tbl_last_time_synch_hubspots;
create table tbl_last_time_synch_hubspots (
	last_time_synch_id bigint auto_increment primary key,
	action_name varchar(100),
	last_time datetime,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_customer_hubspots;
create table tbl_customer_hubspots (
	customer_hubspot_id bigint auto_increment primary key,
	customer_id bigint,
	hubspot_id bigint,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_customer_hubspot_books;
create table tbl_customer_hubspot_books (
	customer_hubspot_book_id bigint auto_increment primary key,
	date datetime,
	email varchar(255),
	data text,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

drop table if exists tbl_activity_hubspots;
create table tbl_activity_hubspots (
	activity_hubspot_id bigint auto_increment primary key,
	task_id bigint,
	hubspot_id bigint,
	account_id bigint,
	account_no varchar(50),
	reg_user varchar(100),
	reg_dttm datetime,
	upd_user varchar(100),
	upd_dttm datetime
);

-- A customer with its default follower (sales) and support, from the rows that drops and
-- assignments write, so that a dropped customer shows no follower.
create view view_crm_customer as
select c.*, sv.service_name as subscriber_name, st.state_name,
	f.follower_id, f.follower_user, f.follower_name, f.follower_group_id, f.is_default as follower_is_default, f.reg_dttm as follow_date,
	s.follower_id as support_id, s.follower_user as support_user, s.follower_name as support_name, s.follower_group_id as support_group_id,
	s.is_default as support_is_default, s.reg_dttm as support_date
from tbl_customers c
left join tbl_services sv on sv.service_id = c.subscriber_id
left join tbl_states st on st.state_id = c.state_id
left join tbl_customer_followers f on f.customer_id = c.customer_id and f.customer_project_id is null and f.is_default = '1' and f.disp_status = '1'
left join tbl_customer_followers s on s.customer_id = c.customer_id and s.customer_project_id is null and s.is_default = '2' and s.disp_status = '1';

-- A customer location with its customer; the location's own use status and paid time.
create view view_crm_customer_locations as
select l.location_id, l.location_name, l.location_date, l.location_status, l.location_type, l.location_account_id, l.location_account_no,
	l.location_last_login_dttm, l.use_status, l.current_expire_date, l.last_extend_date, l.expire_status, l.suspend_date, l.lock_date,
	l.total_notify, l.is_default, l.disp_status,
	c.subscriber_id, c.customer_id, c.customer_code, c.customer_full_name, c.customer_type, c.contact_phone, c.phone, c.phone_ext1, c.phone_ext2,
	c.email, c.email_ext1, c.email_ext2, c.company_name, c.company_title, c.industry_id, c.industry_name, c.description, c.website, c.address,
	c.follower_id, c.follower_user, c.follower_name, c.follower_group_id, c.support_id, c.support_user, c.support_name, c.support_group_id,
	c.customer_state_id, c.customer_category_id, c.channel_type, c.state_id, c.account_id, c.account_no, c.reg_user, c.upd_user,
	c.register_date, c.lead_status, c.qualified_date, c.official_date, c.success_status, c.customer_success_status, c.customer_success_date,
	c.is_lead, c.active_location, c.reg_dttm, c.contract_date, c.quit_reason, c.setup_status, c.setup_date, c.is_invite, c.invite_status,
	c.total_location, c.country_id, c.payment_period, c.lead_score, c.customer_state_date
from tbl_customer_locations l
join view_crm_customer c on c.customer_id = l.customer_id;

-- A project with its customer, contact, statistics, project follower and customer support.
create view view_crm_customer_projects as
select p.customer_project_id, p.customer_id, c.customer_code, c.customer_full_name, c.contact_phone as customer_phone, c.email as customer_email,
	p.customer_contact_id, ct.contact_name, ct.contact_phone as customer_contact_phone, ct.contact_email as customer_contact_email,
	p.project_name, p.project_value, p.project_type,
	f.follower_id, f.follower_user, f.follower_name, f.follower_group_id, f.is_default as follower_is_default,
	s.follower_id as support_id, s.is_default as support_is_default,
	p.stage_id, p.stage_date1, p.stage_date2, p.stage_date3, p.stage_date4, p.stage_date5, p.probability_percent, p.project_state_id,
	p.won_date, p.lost_date, p.disp_status,
	ps.last_activity_dttm, ps.next_activity_dttm, ps.num_of_call, ps.num_of_event, ps.num_of_task, ps.num_of_note, ps.num_of_attachment, ps.num_of_overdue,
	p.start_date, p.end_date, p.description, p.account_id, p.account_no, p.location_id, p.reg_dttm, p.reg_user, p.upd_dttm, p.upd_user
from tbl_customer_projects p
left join tbl_customers c on c.customer_id = p.customer_id
left join tbl_customer_contacts ct on ct.customer_contact_id = p.customer_contact_id
left join tbl_customer_project_statistics ps on ps.customer_project_id = p.customer_project_id
left join tbl_customer_followers f on f.customer_project_id = p.customer_project_id and f.is_default = '1' and f.disp_status = '1'
left join tbl_customer_followers s on s.customer_id = p.customer_id and s.customer_project_id is null and s.is_default = '2' and s.disp_status = '1';

-- A contact with its customer's follower and support.
create view view_crm_customer_contacts as
select ct.*, c.customer_full_name, c.follower_id, c.follower_group_id, c.support_id, c.support_group_id
from tbl_customer_contacts ct
left join view_crm_customer c on c.customer_id = ct.customer_id;

-- A task with its project and its customer's follower, support, setup, channel and location type.
create view view_crm_customer_tasks as
select t.*, p.project_name, c.follower_id, c.follower_user, c.follower_name, c.support_id, c.setup_id, c.channel_type, c.location_type
from tbl_customer_tasks t
left join tbl_customer_projects p on p.customer_project_id = t.customer_project_id
left join view_crm_customer c on c.customer_id = t.customer_id;

-- An invoice line with its invoice, selling location and customer.
create view view_crm_invoice_details as
select d.*, i.invoice_code, i.invoice_type, i.invoice_date, i.invoice_user, i.invoice_full_name, i.invoice_reduction_percent,
	i.customer_id, i.customer_code, i.customer_name, i.location_id, l.location_name, i.account_id, i.disp_status,
	c.channel_type, c.customer_category_id
from tbl_invoice_details d
join tbl_invoices i on i.invoice_id = d.invoice_id
left join tbl_locations l on l.location_id = i.location_id
left join tbl_customers c on c.customer_id = i.customer_id;
